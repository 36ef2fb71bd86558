/*
 * Email request holding the sender, recipient, subject and body as strings. It is built either
 * empty or from a map of message fields whose values are turned into text.
 */
package com.lorrero.ov.ngnms.services.ovclient.email;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.Map;

public class EmailRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String emailFrom;
	private String emailTo;
	private String emailSubject;
	private String emailBody;

	/**
	 * Leaves all four fields null; the class has no setters, so only the map constructor fills
	 * them.
	 */
	public EmailRequestObject()
	{
	}

	public String getEmailFrom()
	{
		return emailFrom;
	}

	public String getEmailTo()
	{
		return emailTo;
	}

	public String getEmailSubject()
	{
		return emailSubject;
	}

	public String getEmailBody()
	{
		return emailBody;
	}

	/**
	 * Builds the request from the fields of a "sendingemail" message body.
	 */
	public EmailRequestObject(Map<String, Object> data)
	{
		// A null map throws NullPointerException here; a missing key leaves that field null.
		this.emailFrom = toText(data.get("emailFrom"));
		this.emailTo = toText(data.get("emailTo"));
		this.emailSubject = toText(data.get("emailSubject"));
		this.emailBody = toText(data.get("emailBody"));
	}

	/**
	 * A null value stays null and any other value becomes its toString() text; for example, an
	 * Integer 5 becomes "5".
	 */
	private static String toText(Object value)
	{
		return value == null ? null : value.toString();
	}
}
