/*
 * Carries a batch of OneTouchVoicePolicyRequestBean entries in one request, with the same
 * collection property name as the data-policy request object but a different element type. The
 * list starts empty and is returned by reference for in-place edits. The setter may replace it
 * with null.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete one-touch voice policies.
 */
public class OneTouchVoicePolicyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private List<OneTouchVoicePolicyRequestBean> oneTouchRequestCollection = new ArrayList<OneTouchVoicePolicyRequestBean>();

	public OneTouchVoicePolicyRequestObject() {
	}

	public List<OneTouchVoicePolicyRequestBean> getOneTouchRequestCollection() {
		return oneTouchRequestCollection;
	}

	public void setOneTouchRequestCollection(List<OneTouchVoicePolicyRequestBean> oneTouchRequestCollection) {
		this.oneTouchRequestCollection = oneTouchRequestCollection;
	}
}
