/*
 * Request carrying a list of TrapDefinitionBean records as the new definitions. Only a getter
 * exists; it returns the stored list itself, or null when none was supplied.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapDefinitionBean;

import java.util.List;

public class ResetTrapDefinitionRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private List<TrapDefinitionBean> newDefinitions;

	public List<TrapDefinitionBean> getNewDefinitions()
	{
		return newDefinitions;
	}

}
