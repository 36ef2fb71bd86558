/*
 * Wraps the list of TrapFilterBean entries for one request. The setter keeps the caller's list
 * itself rather than a copy, so later changes to that list show through getTrapFiltersData.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapFilterBean;

import java.util.List;

public class GetTrapFiltersResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private List<TrapFilterBean> trapFiltersData;

	public GetTrapFiltersResponseObject()
	{
	}

	public GetTrapFiltersResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public List<TrapFilterBean> getTrapFiltersData()
	{
		return trapFiltersData;
	}

	public void setTrapFiltersData(List<TrapFilterBean> trapFiltersData)
	{
		this.trapFiltersData = trapFiltersData;
	}

}
