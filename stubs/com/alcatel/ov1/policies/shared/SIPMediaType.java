/* Stand-in for the OmniVista server client API: SIPMediaType, the media types of SIP policies. */
package com.alcatel.ov1.policies.shared;

public enum SIPMediaType {
	VOICE("Voice"), VIDEO("Video"), OTHER("Other");

	private final String name;

	SIPMediaType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
