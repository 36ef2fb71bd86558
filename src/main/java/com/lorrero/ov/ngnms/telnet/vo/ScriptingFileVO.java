/*
 * Value object of a telnet script file: a sharing flag, a description and its parameter table.
 */
package com.lorrero.ov.ngnms.telnet.vo;

import java.util.Hashtable;

/** A telnet script file. */
public class ScriptingFileVO extends TelnetGenericVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false until set.
	 */
	private boolean shared;
	private String description;
	/**
	 * Hashtable rejects null keys and values. TelnetUtils.convertNormalVariableToSpecial returns
	 * this type and skips such entries.
	 */
	private Hashtable<String, String> params;

	public boolean isShared() {
		return shared;
	}

	public void setShared(boolean shared) {
		this.shared = shared;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Hashtable<String, String> getParams() {
		return params;
	}

	public void setParams(Hashtable<String, String> params) {
		this.params = params;
	}
}
