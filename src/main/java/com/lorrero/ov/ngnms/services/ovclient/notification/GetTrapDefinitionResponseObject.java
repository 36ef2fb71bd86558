/*
 * Wraps a list of TrapDefinitionBean records for one request. The list is stored and returned as
 * the same object and stays null until setTrapDefinitions is called.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapDefinitionBean;

import java.util.List;

public class GetTrapDefinitionResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private List<TrapDefinitionBean> trapDefinitions;

	public GetTrapDefinitionResponseObject()
	{
	}

	/**
	 * Passes the request id up to the parent constructor.
	 */
	public GetTrapDefinitionResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public List<TrapDefinitionBean> getTrapDefinitions()
	{
		return trapDefinitions;
	}

	public void setTrapDefinitions(List<TrapDefinitionBean> trapDefinitions)
	{
		this.trapDefinitions = trapDefinitions;
	}

}
