/*
 * Returns a list of PolicyServiceBean items on top of the AbstractResponseObject state. The
 * uniqueRequestId constructor forwards the id to the base class.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the services.
 */
public class PolicyServiceResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Nothing here creates an empty list, so this stays null until setPolicyServiceCollection is
	 * called.
	 */
	private List<PolicyServiceBean> policyServiceCollection;

	public PolicyServiceResponseObject() {
	}

	public PolicyServiceResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyServiceBean> getPolicyServiceCollection() {
		return policyServiceCollection;
	}

	public void setPolicyServiceCollection(List<PolicyServiceBean> policyServiceCollection) {
		this.policyServiceCollection = policyServiceCollection;
	}
}
