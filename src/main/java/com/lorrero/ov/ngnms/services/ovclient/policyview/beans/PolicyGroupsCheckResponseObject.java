/*
 * Carries the result of checking whether a group is in use: a success flag, an in-use flag, a
 * message, the group's name and the names of the policy rules that use it. All of it is set and
 * read through plain accessors on top of AbstractResponseObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer to a group-in-use check: whether the group is used and by which policy rules.
 */
public class PolicyGroupsCheckResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it stays null until setIsSuccess is called, unlike isUse, which starts as false.
	 */
	private Boolean isSuccess;
	private boolean isUse;
	private String message;
	/**
	 * Starts null; setPolicyNames keeps the caller's list itself rather than a copy.
	 */
	private List<String> policyNames;
	private String groupName;

	public PolicyGroupsCheckResponseObject() {
	}

	public PolicyGroupsCheckResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public Boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(Boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public boolean getIsUse() {
		return isUse;
	}

	public void setIsUse(boolean isUse) {
		this.isUse = isUse;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<String> getPolicyNames() {
		return policyNames;
	}

	public void setPolicyNames(List<String> policyNames) {
		this.policyNames = policyNames;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
