/*
 * Extends AbstractRequestObject with the one-touch ACL entries to apply.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Request to create, edit or delete one-touch ACL rules.
 */
public class OneTouchAclPolicyRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty ArrayList, so beans can be added at once. The setter replaces the list,
	 * and a null passed in stays null.
	 */
	private List<OneTouchAclPolicyRequestBean> oneTouchRequestCollection = new ArrayList<OneTouchAclPolicyRequestBean>();

	public OneTouchAclPolicyRequestObject() {
	}

	public List<OneTouchAclPolicyRequestBean> getOneTouchRequestCollection() {
		return oneTouchRequestCollection;
	}

	public void setOneTouchRequestCollection(List<OneTouchAclPolicyRequestBean> oneTouchRequestCollection) {
		this.oneTouchRequestCollection = oneTouchRequestCollection;
	}
}
