/*
 * Gathers an outcome as a success flag plus a list of messages.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrapHANResultBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private boolean success;
	/**
	 * Starts as an empty list and only grows through addMessage. No method here reads it back.
	 */
	private List<String> messages = new ArrayList<String>();

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public void addMessage(String message)
	{
		messages.add(message);
	}
}
