/*
 * Extends AbstractRequestObject with plain getters and setters for a group flag, resource names,
 * action, precedence and target policy list name.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create policy rules for the named resources (or resource groups when groupSelected)
 * with the given action and precedence, and add them to a policy list.
 */
public class CreatePolicyWithResourceOrGroupRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive flag, false until set, so the names are read as resources unless groupSelected is
	 * turned on.
	 */
	private boolean groupSelected;
	/**
	 * Starts empty, not null. The setter replaces the list itself and accepts null.
	 */
	private List<String> resourceNames = new ArrayList<String>();
	private String action;
	/**
	 * Primitive int, so an unset precedence is 0 and never null, unlike the Integer precedence in
	 * CondensedPolicyBean.
	 */
	private int precedence;
	private String policyListName;

	public CreatePolicyWithResourceOrGroupRequestObject() {
	}

	public boolean isGroupSelected() {
		return groupSelected;
	}

	public void setGroupSelected(boolean groupSelected) {
		this.groupSelected = groupSelected;
	}

	public List<String> getResourceNames() {
		return resourceNames;
	}

	public void setResourceNames(List<String> resourceNames) {
		this.resourceNames = resourceNames;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getPrecedence() {
		return precedence;
	}

	public void setPrecedence(int precedence) {
		this.precedence = precedence;
	}

	public String getPolicyListName() {
		return policyListName;
	}

	public void setPolicyListName(String policyListName) {
		this.policyListName = policyListName;
	}
}
