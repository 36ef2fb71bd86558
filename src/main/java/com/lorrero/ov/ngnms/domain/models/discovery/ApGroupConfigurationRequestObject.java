package com.lorrero.ov.ngnms.domain.models.discovery;

/**
 * WMA asks for the configuration of an AP group.
 */
public class ApGroupConfigurationRequestObject extends ApDiscoveryRequestObject {

	private String apGroup;

	public ApGroupConfigurationRequestObject() {
	}

	public String getApGroup() {
		return apGroup;
	}

	public void setApGroup(String apGroup) {
		this.apGroup = apGroup;
	}
}
