/* Stand-in for the OmniVista server client API (in-process, no OV server): AuditOperations. */
package com.alcatel.ov1.services.shared;

/** The server's audit log settings and archiving. */
public interface AuditOperations {

	void setMaxAuditLines(String maxLines);

	void setMaxAuditCopies(Integer maxCopies);

	void setMaxServerLogFileSize(Integer maxSizeKb);

	void rollOutLogData(AuditLogId logId);
}
