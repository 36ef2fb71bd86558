package com.lorrero.ov.ngnms.telnet.requestobjects;

/** The telnet objects a request works on. */
public enum TelnetObjectType {
	ScriptingFile, ScriptingLogFile
}
