/*
 * Request holding the SMTP settings for a test email: server, sender, recipient, optional
 * authentication credentials, encryption choice and port. portNumber and encryption are objects
 * and can be null, whereas smtpAuthentication is a primitive that defaults to false.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class SendTestEmailRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String smtpServer;
	private String emailFrom;
	private String emailTo;
	private boolean smtpAuthentication;
	private String userName;
	private String password;
	private EncryptionType encryption;
	private Integer portNumber;

	public String getSmtpServer()
	{
		return smtpServer;
	}

	public String getEmailFrom()
	{
		return emailFrom;
	}

	public String getEmailTo()
	{
		return emailTo;
	}

	public boolean isSmtpAuthentication()
	{
		return smtpAuthentication;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getPassword()
	{
		return password;
	}

	public EncryptionType getEncryption()
	{
		return encryption;
	}

	public Integer getPortNumber()
	{
		return portNumber;
	}

	/**
	 * getValue returns each constant's own name, so renaming SSL or TLS changes the string it
	 * gives.
	 */
	public enum EncryptionType
	{
		SSL, TLS;

		/** The value of the encryption as the mail settings store it ("SSL" or "TLS"). */
		public String getValue()
		{
			return name();
		}
	}
}
