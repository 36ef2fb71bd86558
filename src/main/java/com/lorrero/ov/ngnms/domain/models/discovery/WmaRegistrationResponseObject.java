/*
 * Holds the id given to a registering WMA; newResponse is a static shorthand for the one-argument
 * constructor, while the empty constructor leaves wmaId null until setWmaId is called.
 */
package com.lorrero.ov.ngnms.domain.models.discovery;

/**
 * The id OV gives a registering WMA.
 */
public class WmaRegistrationResponseObject extends ApDiscoveryResponseObject {

	private String wmaId;

	public WmaRegistrationResponseObject() {
	}

	public WmaRegistrationResponseObject(String wmaId) {
		this.wmaId = wmaId;
	}

	public String getWmaId() {
		return wmaId;
	}

	public void setWmaId(String wmaId) {
		this.wmaId = wmaId;
	}

	public static WmaRegistrationResponseObject newResponse(String wmaId) {
		return new WmaRegistrationResponseObject(wmaId);
	}
}
