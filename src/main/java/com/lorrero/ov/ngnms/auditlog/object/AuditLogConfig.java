package com.lorrero.ov.ngnms.auditlog.object;

public class AuditLogConfig {
}
