/*
 * Holds one trap variable as three strings: name, value and description. The no-argument
 * constructor leaves all three null, and the other constructor sets them in one step.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.io.Serializable;

/**
 * A variable of a trap.
 */
public class SnmpVarsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String description;

	public SnmpVarsBean() {
	}

	/**
	 * Takes the arguments in name, value, description order. Because all three are strings,
	 * swapping two of them still compiles.
	 */
	public SnmpVarsBean(String name, String value, String description) {
		this.name = name;
		this.value = value;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
