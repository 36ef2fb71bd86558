/*
 * Carries a profile's id and name; extending SAAGenericVO lets it sit in SAAVOResponseObject's
 * result list, whose JSON names each element's class.
 */
package com.lorrero.ov.ngnms.saa.vo;

/** An SAA profile. */
public class SAAProfileVO extends SAAGenericVO {

	private static final long serialVersionUID = 1L;

	private String id;
	private String profileName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
}
