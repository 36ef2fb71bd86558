package com.lorrero.ov.ngnms.domain.model.av;

/**
 * An application as the HAN (AP) application visibility configuration names it.
 */
public class AVApplication {

	private String name;
	private String appId;

	public AVApplication() {
	}

	public AVApplication(String name, String appId) {
		this.name = name;
		this.appId = appId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
