package com.lorrero.ov.ngnms.ovnotification.domain.constants;

/** Severity of a notification. */
public enum Severity {
	NORMAL
}
