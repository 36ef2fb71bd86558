/* Stand-in for the OmniVista server client API: SAAProfile, a named SAA profile. */
package com.alcatel.ov1.ethoam.shared.jaxb;

public class SAAProfile implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String profileName;

	public SAAProfile() {
	}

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
