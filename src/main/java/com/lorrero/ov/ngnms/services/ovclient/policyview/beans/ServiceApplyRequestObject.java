/*
 * Carries the PolicyServiceBean items to be created, edited or deleted, on top of the
 * AbstractRequestObject state.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete services.
 */
public class ServiceApplyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty so that callers can add items through the getter; the setter replaces the list.
	 */
	private List<PolicyServiceBean> policyService = new ArrayList<PolicyServiceBean>();

	public ServiceApplyRequestObject() {
	}

	public List<PolicyServiceBean> getPolicyService() {
		return policyService;
	}

	public void setPolicyService(List<PolicyServiceBean> policyService) {
		this.policyService = policyService;
	}
}
