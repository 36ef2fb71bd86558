/*
 * Carries the PolicyServicePortBean items to be created, edited or deleted, on top of the
 * AbstractRequestObject state.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete service ports.
 */
public class ServicePortsApplyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty so that callers can add ports through the getter; the setter replaces the list.
	 */
	private List<PolicyServicePortBean> servicePortList = new ArrayList<PolicyServicePortBean>();

	public ServicePortsApplyRequestObject() {
	}

	public List<PolicyServicePortBean> getServicePortList() {
		return servicePortList;
	}

	public void setServicePortList(List<PolicyServicePortBean> servicePortList) {
		this.servicePortList = servicePortList;
	}
}
