/*
 * Returns one SwitchMonitoringGlobalConfigBean in a response that extends AbstractResponseObject.
 * The field starts null, so readers must check config before reading the flag.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer with the switch monitoring settings.
 */
public class SwitchMonitoringPreferencesResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private SwitchMonitoringGlobalConfigBean config;

	public SwitchMonitoringPreferencesResponseObject() {
	}

	public SwitchMonitoringGlobalConfigBean getConfig() {
		return config;
	}

	public void setConfig(SwitchMonitoringGlobalConfigBean config) {
		this.config = config;
	}
}
