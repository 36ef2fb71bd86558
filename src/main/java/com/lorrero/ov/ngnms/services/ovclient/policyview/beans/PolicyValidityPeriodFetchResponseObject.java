/*
 * Returns a list of PolicyValidityPeriodBean items on top of the AbstractResponseObject state; the
 * uniqueRequestId constructor forwards the id to the base class.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the validity periods.
 */
public class PolicyValidityPeriodFetchResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; no empty list is created here.
	 */
	private List<PolicyValidityPeriodBean> validityPeriodList;

	public PolicyValidityPeriodFetchResponseObject() {
	}

	public PolicyValidityPeriodFetchResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<PolicyValidityPeriodBean> getValidityPeriodList() {
		return validityPeriodList;
	}

	public void setValidityPeriodList(List<PolicyValidityPeriodBean> validityPeriodList) {
		this.validityPeriodList = validityPeriodList;
	}
}
