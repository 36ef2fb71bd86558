/*
 * Carries one TrapResponderRequestBean to add or update. The class declares only a getter, so
 * nothing in it assigns responderToUpdate.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapResponderRequestBean;

public class AddOrUpdateTrapResponderRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private TrapResponderRequestBean responderToUpdate;

	public TrapResponderRequestBean getResponderToUpdate()
	{
		return responderToUpdate;
	}

}
