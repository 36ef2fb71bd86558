/*
 * Holds a locator answer as a text message, a result object, or both, on top of the request id and
 * session key kept by AbstractResponseObject. Subclasses add typed lists through the message
 * constructor.
 */
package com.lorrero.ov.ngnms.services.ovclient.locator.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class LocatorResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private String message;
	/**
	 * Typed as Object, so readers must cast; nothing here records what runtime type was stored.
	 */
	private Object ovResponseObject;

	public LocatorResponseObject()
	{
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public Object getOvResponseObject()
	{
		return ovResponseObject;
	}

	public void setOvResponseObject(Object ovResponseObject)
	{
		this.ovResponseObject = ovResponseObject;
	}

	/**
	 * When the second argument's static type is String, this overload wins over the Object one:
	 * new LocatorResponseObject(key, "done", id) sets message, not ovResponseObject.
	 */
	public LocatorResponseObject(String sessionKey, String message, String uniqueRequestId)
	{
		// The superclass takes the id first and the key second, the reverse of this constructor's
		// order. All are Strings, so a swap compiles silently.
		super(uniqueRequestId, sessionKey);
		this.message = message;
	}

	public LocatorResponseObject(String sessionKey, Object ovResponseObject, String uniqueRequestId)
	{
		super(uniqueRequestId, sessionKey);
		this.ovResponseObject = ovResponseObject;
	}

	public LocatorResponseObject(String sessionKey, String message, Object ovResponseObject, String uniqueRequestId)
	{
		super(uniqueRequestId, sessionKey);
		this.message = message;
		this.ovResponseObject = ovResponseObject;
	}
}
