/*
 * Wraps one EmailGlobalConfigBean. The setter keeps the caller's bean itself, so changes made to
 * it after setEmailConfig show through this request.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request to read (fetch) or change (edit) the email server settings.
 */
public class EmailPreferencesRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private EmailGlobalConfigBean emailConfig;

	public EmailPreferencesRequestObject() {
	}

	public EmailGlobalConfigBean getEmailConfig() {
		return emailConfig;
	}

	public void setEmailConfig(EmailGlobalConfigBean emailConfig) {
		this.emailConfig = emailConfig;
	}
}
