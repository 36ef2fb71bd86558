/*
 * Carries a batch of OneTouchDataPolicyRequestBean entries in one request. The list starts empty
 * rather than null. The getter hands back the stored list itself, so callers add entries in place.
 * The setter swaps in the caller's list, null included.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete one-touch data policies.
 */
public class OneTouchDataPolicyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private List<OneTouchDataPolicyRequestBean> oneTouchRequestCollection = new ArrayList<OneTouchDataPolicyRequestBean>();

	public OneTouchDataPolicyRequestObject() {
	}

	public List<OneTouchDataPolicyRequestBean> getOneTouchRequestCollection() {
		return oneTouchRequestCollection;
	}

	public void setOneTouchRequestCollection(List<OneTouchDataPolicyRequestBean> oneTouchRequestCollection) {
		this.oneTouchRequestCollection = oneTouchRequestCollection;
	}
}
