package com.lorrero.ov.ngnms.domain.models.discovery;

/**
 * A WMA registers with OV.
 */
public class WmaRegistrationRequestObject extends ApDiscoveryRequestObject {


	public WmaRegistrationRequestObject() {
	}
}
