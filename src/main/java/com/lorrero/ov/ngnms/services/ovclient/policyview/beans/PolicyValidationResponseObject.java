package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer to a validation: status 1 and the errors when the policy is refused.
 */
public class PolicyValidationResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private List<String> errors;

	public PolicyValidationResponseObject() {
	}

	public PolicyValidationResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<String> getErrors() {
		return errors;
	}

	public void setErrors(List<String> errors) {
		this.errors = errors;
	}
}
