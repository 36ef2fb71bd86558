/*
 * Response with one success flag. As a primitive boolean it reads false until setSuccess(true) is
 * called, so an unset result looks like a failure.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class ModifyTrapFilterResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private boolean success;

	public boolean getSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

}
