package com.lorrero.ov.ngnms.domain.models.discovery;

import java.util.Map;

/**
 * WMA asks whether an AP may register (has a licence).
 */
public class ApRegistrationRequestObject extends ApDiscoveryRequestObject {

	private Map<String, Object> ap;

	public ApRegistrationRequestObject() {
	}

	public Map<String, Object> getAp() {
		return ap;
	}

	public void setAp(Map<String, Object> ap) {
		this.ap = ap;
	}
}
