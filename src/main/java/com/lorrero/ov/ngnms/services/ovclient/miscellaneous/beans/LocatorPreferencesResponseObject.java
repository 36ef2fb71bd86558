/*
 * Pairs the locator settings bean with a free-form string in a response that extends
 * AbstractResponseObject. Both fields start null and are plain holders with no checks.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer with the locator settings, or the error met.
 */
public class LocatorPreferencesResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private LocatorGlobalConfigBean config;
	/**
	 * Kept as raw text; nothing in this class parses or checks it.
	 */
	private String ovResponseObject;

	public LocatorPreferencesResponseObject() {
	}

	public LocatorGlobalConfigBean getConfig() {
		return config;
	}

	public void setConfig(LocatorGlobalConfigBean config) {
		this.config = config;
	}

	public String getOvResponseObject() {
		return ovResponseObject;
	}

	public void setOvResponseObject(String ovResponseObject) {
		this.ovResponseObject = ovResponseObject;
	}
}
