/*
 * Subclasses inherit the caller's request id and session key plus a RequestType. Neither
 * constructor sets the request type, so it stays null until setRequest is called.
 */
package com.lorrero.ov.ngnms.services.ovclient.beans;

import java.io.Serializable;

/**
 * Base of every northbound request: the request id and session of the caller,
 * and for create/edit/delete/fetch calls the operation asked for.
 */
public abstract class AbstractRequestObject implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Values for the request field; a fetch, create, edit or delete is chosen by setting one of
	 * them.
	 */
	public enum RequestType
	{
		REQUEST_FETCH, REQUEST_CREATE, REQUEST_EDIT, REQUEST_DELETE
	}

	private String uniqueRequestId;
	private String sessionKey;
	private RequestType request;

	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public AbstractRequestObject()
	{
	}

	/**
	 * Sets only the id and session key; request stays null.
	 */
	public AbstractRequestObject(String uniqueRequestId, String sessionKey)
	{
		this.uniqueRequestId = uniqueRequestId;
		this.sessionKey = sessionKey;
	}

	public String getUniqueRequestId()
	{
		return uniqueRequestId;
	}

	public void setUniqueRequestId(String uniqueRequestId)
	{
		this.uniqueRequestId = uniqueRequestId;
	}

	public String getSessionKey()
	{
		return sessionKey;
	}

	public void setSessionKey(String sessionKey)
	{
		this.sessionKey = sessionKey;
	}

	public RequestType getRequest()
	{
		return request;
	}

	public void setRequest(RequestType request)
	{
		this.request = request;
	}
}
