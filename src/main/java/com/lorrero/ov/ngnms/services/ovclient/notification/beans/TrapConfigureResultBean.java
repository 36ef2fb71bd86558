/*
 * Reports the outcome of a trap configuration, optionally for one IP address, as a success flag, a
 * message and a finalPart flag. Each field has a getter and setter.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;

public class TrapConfigureResultBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private boolean success;
	private String message;
	/**
	 * No constructor sets finalPart, so it stays false until setFinalPart is called.
	 */
	private boolean finalPart;

	public TrapConfigureResultBean()
	{
	}

	/**
	 * Result with no IP address; ipAddress stays null.
	 */
	public TrapConfigureResultBean(boolean success, String message)
	{
		this.success = success;
		this.message = message;
	}

	/**
	 * Result with no message; message stays null.
	 */
	public TrapConfigureResultBean(String ipAddress, boolean success)
	{
		this.ipAddress = ipAddress;
		this.success = success;
	}

	public TrapConfigureResultBean(String ipAddress, boolean success, String message)
	{
		this.ipAddress = ipAddress;
		this.success = success;
		this.message = message;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	/**
	 * Boolean getters here use the get prefix, not is, so bean tools see the property names
	 * success and finalPart.
	 */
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

	public boolean getFinalPart()
	{
		return finalPart;
	}

	public void setFinalPart(boolean finalPart)
	{
		this.finalPart = finalPart;
	}

}
