package com.lorrero.ov.ngnms.sip.shared.model;

/** The media types of NG SIP one-touch policies; getName() is the name used in the policy rule names. */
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
