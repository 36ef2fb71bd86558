/*
 * Names a policy list. PolicyListDevice refers to one of these.
 */
package com.lorrero.ov.ngnms.domain.model.policyview;

/**
 * A policy list.
 */
public class PolicyList {

	private String name;

	public PolicyList() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
