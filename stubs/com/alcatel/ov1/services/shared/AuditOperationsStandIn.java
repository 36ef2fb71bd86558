/* Stand-in for the OmniVista server client API (in-process, no OV server): AuditOperationsStandIn. */
package com.alcatel.ov1.services.shared;

import java.util.ArrayList;
import java.util.List;

/** Keeps the audit settings it is given and the list of logs rolled out. */
public class AuditOperationsStandIn implements AuditOperations {

	private String maxAuditLines;
	private Integer maxAuditCopies;
	private Integer maxServerLogFileSize;
	private final List<AuditLogId> rolledOut = new ArrayList<AuditLogId>();

	@Override
	public synchronized void setMaxAuditLines(String maxLines) {
		this.maxAuditLines = maxLines;
	}

	@Override
	public synchronized void setMaxAuditCopies(Integer maxCopies) {
		this.maxAuditCopies = maxCopies;
	}

	@Override
	public synchronized void setMaxServerLogFileSize(Integer maxSizeKb) {
		this.maxServerLogFileSize = maxSizeKb;
	}

	@Override
	public synchronized void rollOutLogData(AuditLogId logId) {
		rolledOut.add(logId);
	}

	public synchronized String getMaxAuditLines() {
		return maxAuditLines;
	}

	public synchronized Integer getMaxAuditCopies() {
		return maxAuditCopies;
	}

	public synchronized Integer getMaxServerLogFileSize() {
		return maxServerLogFileSize;
	}

	public synchronized List<AuditLogId> getRolledOutLogs() {
		return new ArrayList<AuditLogId>(rolledOut);
	}
}
