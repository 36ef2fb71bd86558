/*
 * Response holding a success flag and a message.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class SMSGenerateTrapResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private boolean success;
	private String message;

	public SMSGenerateTrapResponseObject()
	{
	}

	/**
	 * Sets both values directly and leaves the request id to the parent's no-argument constructor,
	 * so a response built this way carries the parent's default id.
	 */
	public SMSGenerateTrapResponseObject(boolean success, String message)
	{
		this.success = success;
		this.message = message;
	}

	public boolean getSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

}
