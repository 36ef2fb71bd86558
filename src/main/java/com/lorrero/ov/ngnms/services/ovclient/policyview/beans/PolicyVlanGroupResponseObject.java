/*
 * Returns a list of PolicyVlanGroupBean items on top of the AbstractResponseObject state. The
 * uniqueRequestId constructor forwards the id to the base class.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the VLAN groups.
 */
public class PolicyVlanGroupResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; no empty list is created here.
	 */
	private List<PolicyVlanGroupBean> policyVlanGroups;

	public PolicyVlanGroupResponseObject() {
	}

	public PolicyVlanGroupResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyVlanGroupBean> getPolicyVlanGroups() {
		return policyVlanGroups;
	}

	public void setPolicyVlanGroups(List<PolicyVlanGroupBean> policyVlanGroups) {
		this.policyVlanGroups = policyVlanGroups;
	}
}
