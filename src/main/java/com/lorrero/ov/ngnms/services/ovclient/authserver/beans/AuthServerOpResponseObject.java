/*
 * Answer to an authentication server operation: a success flag, an error text and the list of
 * servers returned. The list is typed as AuthenticationServerBean, so it can hold any of its
 * subclasses.
 */
package com.lorrero.ov.ngnms.services.ovclient.authserver.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

import java.util.List;

public class AuthServerOpResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private boolean success;
	private String error;
	/**
	 * Neither constructor sets it, so getOvResponseObject returns null until setOvResponseObject
	 * is called.
	 */
	private List<AuthenticationServerBean> ovResponseObject;

	public AuthServerOpResponseObject()
	{
	}

	/**
	 * Takes the id and session key of the request being answered and passes them to the base
	 * class.
	 */
	public AuthServerOpResponseObject(String uniqueRequestId, String sessionKey)
	{
		super(uniqueRequestId, sessionKey);
	}

	public boolean getSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}

	public List<AuthenticationServerBean> getOvResponseObject()
	{
		return ovResponseObject;
	}

	public void setOvResponseObject(List<AuthenticationServerBean> ovResponseObject)
	{
		this.ovResponseObject = ovResponseObject;
	}

}
