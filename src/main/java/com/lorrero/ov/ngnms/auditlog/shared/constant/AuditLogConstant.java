package com.lorrero.ov.ngnms.auditlog.shared.constant;

import java.io.File;

/** Audit log settings. */
public final class AuditLogConstant {

	/** The audit log configuration, under the NG shared directory. */
	public static final String AUDITLOG_CONFIG_PATH = System.getenv("NG_SHARED_DIR") + File.separator + "auditlog"
			+ File.separator + "auditlog-config.xml";

	private AuditLogConstant() {
	}
}
