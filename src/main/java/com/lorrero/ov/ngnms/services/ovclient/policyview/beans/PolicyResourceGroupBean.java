/*
 * Groups full PolicyResourceBean objects under one name, so each group carries its resources' data
 * rather than only their names.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of policy resources.
 */
public class PolicyResourceGroupBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Starts empty; setResource replaces the list reference itself.
	 */
	private List<PolicyResourceBean> resource = new ArrayList<PolicyResourceBean>();

	public PolicyResourceGroupBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PolicyResourceBean> getResource() {
		return resource;
	}

	public void setResource(List<PolicyResourceBean> resource) {
		this.resource = resource;
	}
}
