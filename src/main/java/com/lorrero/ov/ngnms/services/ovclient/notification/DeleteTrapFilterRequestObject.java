/*
 * Lists the trap filters to delete by name. Only a getter is declared, so this class never assigns
 * the list.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.List;

public class DeleteTrapFilterRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private List<String> filterNames;

	public List<String> getFilterNames()
	{
		return filterNames;
	}

}
