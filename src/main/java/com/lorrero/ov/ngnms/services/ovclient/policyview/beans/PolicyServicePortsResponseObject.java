/*
 * Carries a list of PolicyServicePortBean items back to the caller on top of the
 * AbstractResponseObject state. The constructor taking uniqueRequestId passes it to the base
 * class, while the no-argument one leaves the base to its own defaults.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the service ports.
 */
public class PolicyServicePortsResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, because no empty list is created here, so readers must handle null.
	 */
	private List<PolicyServicePortBean> policyServicePortsCollection;

	public PolicyServicePortsResponseObject() {
	}

	public PolicyServicePortsResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyServicePortBean> getPolicyServicePortsCollection() {
		return policyServicePortsCollection;
	}

	public void setPolicyServicePortsCollection(List<PolicyServicePortBean> policyServicePortsCollection) {
		this.policyServicePortsCollection = policyServicePortsCollection;
	}
}
