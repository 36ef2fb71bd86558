/*
 * Request carrying the single TrapFilterBean to modify. It has a getter only, so the class offers
 * no way to replace the filter.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapFilterBean;

public class ModifyTrapFilterRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private TrapFilterBean filter;

	public TrapFilterBean getFilter()
	{
		return filter;
	}

}
