package com.lorrero.ov.ngnms.auditlog.shared.constant;

public class AuditLogConstant {
}
