package com.lorrero.ov.ngnms.telnet.responseobjects;

/** The operation a telnet response reports on. */
public enum TelnetOperation {
	CREATE, UPDATE, DELETE, SENDSCRIPT, CANCELSENDSCRIPT, IMPORTSCRIPT, SCHEDULE
}
