/*
 * Lists the trap responders to delete by string id. Only a getter is declared, so this class never
 * assigns the list.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.List;

public class DeleteTrapResponderRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private List<String> deleteIds;

	public List<String> getDeleteIds()
	{
		return deleteIds;
	}

}
