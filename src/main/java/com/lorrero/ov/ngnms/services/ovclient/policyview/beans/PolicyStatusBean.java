/*
 * Holds a tree of outcomes: each node has a name key, a success flag and a message, and nests
 * child outcomes in subStatus. Children can be added one at a time with addSubStatus or set all at
 * once.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of the last operation on a policy object, with the outcomes of its parts.
 */
public class PolicyStatusBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nameKey;
	private boolean success;
	private String msg;
	/**
	 * Starts as an empty list so that addSubStatus works on a new bean; after setSubStatus(null),
	 * addSubStatus throws NullPointerException.
	 */
	private List<PolicyStatusBean> subStatus = new ArrayList<PolicyStatusBean>();

	public PolicyStatusBean() {
	}

	public String getNameKey() {
		return nameKey;
	}

	public void setNameKey(String nameKey) {
		this.nameKey = nameKey;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<PolicyStatusBean> getSubStatus() {
		return subStatus;
	}

	public void setSubStatus(List<PolicyStatusBean> subStatus) {
		this.subStatus = subStatus;
	}

	/**
	 * Appends to whatever list is current, so after setSubStatus the caller's own list grows too.
	 */
	public void addSubStatus(PolicyStatusBean status) {
		subStatus.add(status);
	}
}
