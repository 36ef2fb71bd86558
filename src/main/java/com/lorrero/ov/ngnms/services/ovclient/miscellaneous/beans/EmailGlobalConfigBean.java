/*
 * Holds the outgoing mail settings as nullable fields: server, encryption choice, port, SMTP
 * authentication switch, sender address, domain, user name and password. The encryption type is
 * the one nested in SendTestEmailRequestObject, so the test-mail request and these saved settings
 * share one value set.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.notification.SendTestEmailRequestObject;
import java.io.Serializable;

/**
 * The email server settings.
 */
public class EmailGlobalConfigBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String smtpMailServer;
	/**
	 * A null encryption means none was given; this bean assigns no default.
	 */
	private SendTestEmailRequestObject.EncryptionType encryption;
	private Integer portNumber;
	private Boolean smtpAuthentication;
	private String mailFrom;
	private String domainName;
	private String userName;
	/**
	 * The password is held as a String and returned by getPassword like any other field.
	 */
	private String password;

	public EmailGlobalConfigBean() {
	}

	public String getSmtpMailServer() {
		return smtpMailServer;
	}

	public void setSmtpMailServer(String smtpMailServer) {
		this.smtpMailServer = smtpMailServer;
	}

	public SendTestEmailRequestObject.EncryptionType getEncryption() {
		return encryption;
	}

	public void setEncryption(SendTestEmailRequestObject.EncryptionType encryption) {
		this.encryption = encryption;
	}

	public Integer getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(Integer portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * Returns a boxed Boolean that is null until set; using it directly in a condition then throws
	 * NullPointerException.
	 */
	public Boolean isSmtpAuthentication() {
		return smtpAuthentication;
	}

	public void setSmtpAuthentication(Boolean smtpAuthentication) {
		this.smtpAuthentication = smtpAuthentication;
	}

	public String getMailFrom() {
		return mailFrom;
	}

	public void setMailFrom(String mailFrom) {
		this.mailFrom = mailFrom;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
