/*
 * Request carrying the list of TrapFilterBean entries to sync. The getter returns the stored list
 * itself, and the class gives no way to set it.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapFilterBean;

import java.util.List;

public class SyncTrapFilterRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private List<TrapFilterBean> trapFilters;

	public List<TrapFilterBean> getTrapFilters()
	{
		return trapFilters;
	}

}
