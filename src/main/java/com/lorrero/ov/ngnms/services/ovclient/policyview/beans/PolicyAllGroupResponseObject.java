/*
 * Returns every group kind in one answer as five separate lists, each null until its setter runs,
 * so readers should check for null before iterating. Network and multicast groups share the
 * PolicyNetworkGroupBean element type. Only the list a group sits in tells the two kinds apart.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with all groups: MAC, network, multicast, services and service groups.
 */
public class PolicyAllGroupResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private List<PolicyMacGroupBean> policyMacGroups;
	private List<PolicyNetworkGroupBean> policyNetworkGroups;
	/**
	 * Has the same element type as policyNetworkGroups, so the compiler would not catch a
	 * multicast group placed in the other list.
	 */
	private List<PolicyNetworkGroupBean> policyMultiCastNetworkGroups;
	private List<PolicyServiceBean> policyServices;
	private List<PolicyServiceGroupBean> policyServiceGroups;

	public PolicyAllGroupResponseObject() {
	}

	/**
	 * Passes uniqueRequestId on to the AbstractResponseObject constructor; the lists stay null.
	 */
	public PolicyAllGroupResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyMacGroupBean> getPolicyMacGroups() {
		return policyMacGroups;
	}

	public void setPolicyMacGroups(List<PolicyMacGroupBean> policyMacGroups) {
		this.policyMacGroups = policyMacGroups;
	}

	public List<PolicyNetworkGroupBean> getPolicyNetworkGroups() {
		return policyNetworkGroups;
	}

	public void setPolicyNetworkGroups(List<PolicyNetworkGroupBean> policyNetworkGroups) {
		this.policyNetworkGroups = policyNetworkGroups;
	}

	public List<PolicyNetworkGroupBean> getPolicyMultiCastNetworkGroups() {
		return policyMultiCastNetworkGroups;
	}

	public void setPolicyMultiCastNetworkGroups(List<PolicyNetworkGroupBean> policyMultiCastNetworkGroups) {
		this.policyMultiCastNetworkGroups = policyMultiCastNetworkGroups;
	}

	public List<PolicyServiceBean> getPolicyServices() {
		return policyServices;
	}

	public void setPolicyServices(List<PolicyServiceBean> policyServices) {
		this.policyServices = policyServices;
	}

	public List<PolicyServiceGroupBean> getPolicyServiceGroups() {
		return policyServiceGroups;
	}

	public void setPolicyServiceGroups(List<PolicyServiceGroupBean> policyServiceGroups) {
		this.policyServiceGroups = policyServiceGroups;
	}
}
