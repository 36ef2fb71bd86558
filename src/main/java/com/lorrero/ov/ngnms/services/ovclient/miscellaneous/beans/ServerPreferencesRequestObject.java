/*
 * Carries one CoreServerGlobalConfigBean in a request that extends AbstractRequestObject. The
 * config is null until setConfig stores the given reference, which is not copied.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request to change the core server settings.
 */
public class ServerPreferencesRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private CoreServerGlobalConfigBean config;

	public ServerPreferencesRequestObject() {
	}

	public CoreServerGlobalConfigBean getConfig() {
		return config;
	}

	public void setConfig(CoreServerGlobalConfigBean config) {
		this.config = config;
	}
}
