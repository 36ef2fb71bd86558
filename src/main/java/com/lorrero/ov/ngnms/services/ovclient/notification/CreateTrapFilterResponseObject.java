/*
 * Reports whether a trap filter was created through a primitive success flag that is false by
 * default. The second constructor forwards the request id to AbstractResponseObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class CreateTrapFilterResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private boolean success;

	public CreateTrapFilterResponseObject()
	{
	}

	public CreateTrapFilterResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public boolean getSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

}
