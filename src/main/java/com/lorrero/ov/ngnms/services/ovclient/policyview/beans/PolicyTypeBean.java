/*
 * Serializable wrapper around one type string, which stays null until setType is called; its value
 * is not checked.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * Type (scope) of a policy rule.
 */
public class PolicyTypeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;

	public PolicyTypeBean() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
