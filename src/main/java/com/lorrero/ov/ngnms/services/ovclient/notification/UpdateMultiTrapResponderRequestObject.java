/*
 * Request listing ids to update and whether their responder should be enabled. enableResponder is
 * a Boolean, so it can be null and must be checked before unboxing.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.List;

public class UpdateMultiTrapResponderRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private List<String> updateIds;
	private Boolean enableResponder;

	public List<String> getUpdateIds()
	{
		return updateIds;
	}

	public Boolean getEnableResponder()
	{
		return enableResponder;
	}

}
