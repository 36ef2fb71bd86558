/*
 * Same shape as the MAC group request, but holds PolicyNetworkGroupBean entries.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete network groups.
 */
public class NetworkGroupsApplyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty ArrayList, so groups can be added without a null check.
	 * setPolicyNetworkGroups replaces the list, null included.
	 */
	private List<PolicyNetworkGroupBean> policyNetworkGroups = new ArrayList<PolicyNetworkGroupBean>();

	public NetworkGroupsApplyRequestObject() {
	}

	public List<PolicyNetworkGroupBean> getPolicyNetworkGroups() {
		return policyNetworkGroups;
	}

	public void setPolicyNetworkGroups(List<PolicyNetworkGroupBean> policyNetworkGroups) {
		this.policyNetworkGroups = policyNetworkGroups;
	}
}
