/*
 * Answers whether an AP may register, as a LicenseState plus a message code and its parameters, on
 * top of the ApDiscoveryResponseObject base.
 */
package com.lorrero.ov.ngnms.domain.models.discovery;

import java.util.List;

/**
 * Whether an AP may register.
 */
public class ApRegistrationResponseObject extends ApDiscoveryResponseObject {

	private LicenseState licenseState;
	private String msgCode;
	private List<String> msgParams;

	public ApRegistrationResponseObject() {
	}

	/**
	 * Sets only this class's fields; base fields come from the implicit no-arg super constructor.
	 */
	public ApRegistrationResponseObject(LicenseState licenseState, String msgCode, List<String> msgParams) {
		this.licenseState = licenseState;
		this.msgCode = msgCode;
		this.msgParams = msgParams;
	}

	public LicenseState getLicenseState() {
		return licenseState;
	}

	public void setLicenseState(LicenseState licenseState) {
		this.licenseState = licenseState;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public List<String> getMsgParams() {
		return msgParams;
	}

	public void setMsgParams(List<String> msgParams) {
		this.msgParams = msgParams;
	}

	/**
	 * Static shortcut for the three-argument constructor that returns a new object on each call.
	 */
	public static ApRegistrationResponseObject newResponse(LicenseState licenseState, String msgCode, List<String> msgParams) {
		return new ApRegistrationResponseObject(licenseState, msgCode, msgParams);
	}
}
