/*
 * Wraps one LocatorGlobalConfigBean in a request that extends AbstractRequestObject. The config
 * field stays null until setConfig is called, and the bean passed in is kept by reference, not
 * copied.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request to read or change the locator settings.
 */
public class LocatorPreferencesRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private LocatorGlobalConfigBean config;

	public LocatorPreferencesRequestObject() {
	}

	public LocatorGlobalConfigBean getConfig() {
		return config;
	}

	public void setConfig(LocatorGlobalConfigBean config) {
		this.config = config;
	}
}
