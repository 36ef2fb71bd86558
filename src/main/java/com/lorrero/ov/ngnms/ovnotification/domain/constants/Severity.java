package com.lorrero.ov.ngnms.ovnotification.domain.constants;

public enum Severity {
}
