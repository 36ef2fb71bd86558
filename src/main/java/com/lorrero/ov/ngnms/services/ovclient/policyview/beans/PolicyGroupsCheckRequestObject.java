package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request to check whether a group (MAC Group, VLAN Group, Network Group, Multicast Group,
 * Service Group or Service) is used by policy rules.
 */
public class PolicyGroupsCheckRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private String groupName;
	private String groupType;

	public PolicyGroupsCheckRequestObject() {
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
}
