/*
 * Carries the voice MAC policy entries for one apply request. The list starts as an empty
 * ArrayList, so a request built without the setter holds no entries rather than null. The getter
 * returns that same list for in-place edits, and the setter replaces it with whatever reference it
 * is given, null included.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete one-touch voice MAC policies.
 */
public class OneTouchVoiceMacPolicyApplyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private List<OneTouchVoiceMacPolicyBean> oneTouchVoiceMacRequestCollection = new ArrayList<OneTouchVoiceMacPolicyBean>();

	public OneTouchVoiceMacPolicyApplyRequestObject() {
	}

	public List<OneTouchVoiceMacPolicyBean> getOneTouchVoiceMacRequestCollection() {
		return oneTouchVoiceMacRequestCollection;
	}

	public void setOneTouchVoiceMacRequestCollection(List<OneTouchVoiceMacPolicyBean> oneTouchVoiceMacRequestCollection) {
		this.oneTouchVoiceMacRequestCollection = oneTouchVoiceMacRequestCollection;
	}
}
