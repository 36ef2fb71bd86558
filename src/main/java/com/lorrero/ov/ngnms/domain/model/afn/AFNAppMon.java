package com.lorrero.ov.ngnms.domain.model.afn;

/**
 * An application of a monitoring / DPI group, with its application id on the device.
 */
public class AFNAppMon extends AFNApplicationObject {

	private String appId;

	public AFNAppMon() {
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
