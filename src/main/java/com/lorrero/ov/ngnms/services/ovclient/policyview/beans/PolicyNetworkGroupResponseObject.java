/*
 * Returns the fetched network or multicast groups as PolicyNetworkGroupBean entries on top of the
 * shared response fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the network (or multicast) groups.
 */
public class PolicyNetworkGroupResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setPolicyNetworkGroups is called; the setter keeps the caller's list rather than
	 * copying it.
	 */
	private List<PolicyNetworkGroupBean> policyNetworkGroups;

	public PolicyNetworkGroupResponseObject() {
	}

	public PolicyNetworkGroupResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyNetworkGroupBean> getPolicyNetworkGroups() {
		return policyNetworkGroups;
	}

	public void setPolicyNetworkGroups(List<PolicyNetworkGroupBean> policyNetworkGroups) {
		this.policyNetworkGroups = policyNetworkGroups;
	}
}
