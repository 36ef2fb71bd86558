/*
 * Carries one SwitchMonitoringGlobalConfigBean in a request that extends AbstractRequestObject.
 * The config is null until setConfig is called, and a null config holds no flag value at all,
 * unlike the bean's own false default.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request to change the switch monitoring settings.
 */
public class SwitchMonitoringPreferencesRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private SwitchMonitoringGlobalConfigBean config;

	public SwitchMonitoringPreferencesRequestObject() {
	}

	public SwitchMonitoringGlobalConfigBean getConfig() {
		return config;
	}

	public void setConfig(SwitchMonitoringGlobalConfigBean config) {
		this.config = config;
	}
}
