/*
 * Lists the ids of the traps to delete as longs. Only a getter is declared, so nothing here
 * assigns the list.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.List;

public class DeleteNotificationsRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private List<Long> trapIds;

	public List<Long> getTrapIds()
	{
		return trapIds;
	}

}
