/*
 * Wraps the TrapResponderResponseBean list for one request, holding the same list object it was
 * given. With the no-argument constructor the parent receives no request id; the String form
 * forwards one.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapResponderResponseBean;

import java.util.List;

public class GetTrapResponderResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private List<TrapResponderResponseBean> trapResponderData;

	public GetTrapResponderResponseObject()
	{
	}

	public GetTrapResponderResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public List<TrapResponderResponseBean> getTrapResponderData()
	{
		return trapResponderData;
	}

	public void setTrapResponderData(List<TrapResponderResponseBean> trapResponderData)
	{
		this.trapResponderData = trapResponderData;
	}

}
