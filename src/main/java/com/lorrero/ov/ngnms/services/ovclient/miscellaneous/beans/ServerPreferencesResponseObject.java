/*
 * Returns one CoreServerGlobalConfigBean in a response that extends AbstractResponseObject. The
 * field starts null, and the setter keeps the caller's reference.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer with the core server settings.
 */
public class ServerPreferencesResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private CoreServerGlobalConfigBean config;

	public ServerPreferencesResponseObject() {
	}

	public CoreServerGlobalConfigBean getConfig() {
		return config;
	}

	public void setConfig(CoreServerGlobalConfigBean config) {
		this.config = config;
	}
}
