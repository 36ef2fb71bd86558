/*
 * Serializable answer to a UPAM email settings request: the outcome as a status code and message,
 * plus the SMTP settings (server, encryption, port, authentication flag, sender, domain and
 * credentials), each set and read through a plain getter and setter with no checks.
 */
package com.lorrero.ov.ngnms.domain.models.emailsetting;

import java.io.Serializable;

/**
 * Answer to a UPAM email settings request.
 */
public class OvUpamEmailSettingRespondObject implements Serializable {

	/**
	 * Fixed serialization version; serialized copies match only while this value and the field
	 * layout stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so it reads 0 when never set, unlike the other fields, which stay null.
	 */
	private int status;
	private String respondMessage;
	private String smtpMailServer;
	private String encryption;
	/**
	 * Boxed Integer and Boolean let the port and the authentication flag be absent (null) rather
	 * than 0 or false.
	 */
	private Integer portNumber;
	private Boolean smtpAuthentication;
	private String mailFrom;
	private String domainName;
	private String userName;
	/**
	 * Stored and returned as given, with no transformation in this class.
	 */
	private String password;

	public OvUpamEmailSettingRespondObject() {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRespondMessage() {
		return respondMessage;
	}

	public void setRespondMessage(String respondMessage) {
		this.respondMessage = respondMessage;
	}

	public String getSmtpMailServer() {
		return smtpMailServer;
	}

	public void setSmtpMailServer(String smtpMailServer) {
		this.smtpMailServer = smtpMailServer;
	}

	public String getEncryption() {
		return encryption;
	}

	public void setEncryption(String encryption) {
		this.encryption = encryption;
	}

	public Integer getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(Integer portNumber) {
		this.portNumber = portNumber;
	}

	public Boolean getSmtpAuthentication() {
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
