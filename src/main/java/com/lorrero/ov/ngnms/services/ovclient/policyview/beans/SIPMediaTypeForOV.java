package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

/**
 * The SIP media type a policy condition matches.
 */
public enum SIPMediaTypeForOV {
	VOICE,
	VIDEO,
	OTHER
}
