package com.lorrero.ov.ngnms.telnet.requestobjects;

/** What a telnet request asks for. */
public enum TelnetRequestType {
	create, update, delete, get, getall, sendscript, cancelsendscript, importscript, schedule
}
