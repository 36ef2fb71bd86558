package com.lorrero.ov.ngnms.services.ovclient.beans;

import java.io.Serializable;

/**
 * Base of every northbound response: the id and session of the request it answers,
 * its status and whether it is the last part of a multi-part answer.
 */
public abstract class AbstractResponseObject implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String uniqueRequestId;
	private String sessionKey;
	private boolean finalResponse;
	private int status;

	public AbstractResponseObject()
	{
	}

	public AbstractResponseObject(String uniqueRequestId)
	{
		this.uniqueRequestId = uniqueRequestId;
	}

	public AbstractResponseObject(String uniqueRequestId, String sessionKey)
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

	public boolean getFinalResponse()
	{
		return finalResponse;
	}

	public void setFinalResponse(boolean finalResponse)
	{
		this.finalResponse = finalResponse;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}
}
