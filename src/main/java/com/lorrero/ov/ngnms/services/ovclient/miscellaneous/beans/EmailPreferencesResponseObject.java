/*
 * Returns the email settings with a separate isPasswordSet flag. Both fields are null until their
 * setters run.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer with the email server settings and whether a password is set.
 */
public class EmailPreferencesResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private EmailGlobalConfigBean emailConfig;
	private Boolean isPasswordSet;

	public EmailPreferencesResponseObject() {
	}

	public EmailGlobalConfigBean getEmailConfig() {
		return emailConfig;
	}

	public void setEmailConfig(EmailGlobalConfigBean emailConfig) {
		this.emailConfig = emailConfig;
	}

	public Boolean getIsPasswordSet() {
		return isPasswordSet;
	}

	public void setIsPasswordSet(Boolean isPasswordSet) {
		this.isPasswordSet = isPasswordSet;
	}

	@Override
	public String toString() {
		// emailConfig prints through its own toString, which EmailGlobalConfigBean does not
		// override, so this shows a class name and hash, not the settings; status comes from the
		// superclass.
		return "EmailPreferencesResponseObject [emailConfig=" + emailConfig + ", isPasswordSet=" + isPasswordSet + ", status="
				+ getStatus() + "]";
	}
}
