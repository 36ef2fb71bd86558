/*
 * Reports a trap configuration result for one apGroup in a response tied to a request id. The
 * four-argument constructor fills everything at once, including the final-response flag held by
 * AbstractResponseObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapConfigureResultBean;

public class ApplyConfigureTrapResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private String apGroup;
	private TrapConfigureResultBean result;

	public ApplyConfigureTrapResponseObject()
	{
	}

	public ApplyConfigureTrapResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public String getApGroup()
	{
		return apGroup;
	}

	public void setApGroup(String apGroup)
	{
		this.apGroup = apGroup;
	}

	public TrapConfigureResultBean getResult()
	{
		return result;
	}

	public void setResult(TrapConfigureResultBean result)
	{
		this.result = result;
	}

	public ApplyConfigureTrapResponseObject(String apGroup, TrapConfigureResultBean result, boolean finalResponse, String uniqueRequestId)
	{
		super(uniqueRequestId);
		this.apGroup = apGroup;
		this.result = result;
		// The flag goes through the inherited setter because this class has no field of its own
		// for it.
		setFinalResponse(finalResponse);
	}
}
