/* Stand-in for the OmniVista server client API (in-process, no OV server): AuditLogId. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** Names an audit log file. */
public class AuditLogId implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String logFile;

	public AuditLogId(String logFile) {
		this.logFile = logFile;
	}

	public String getLogFile() {
		return logFile;
	}

	@Override
	public String toString() {
		return logFile;
	}
}
