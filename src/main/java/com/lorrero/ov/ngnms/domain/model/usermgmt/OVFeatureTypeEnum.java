package com.lorrero.ov.ngnms.domain.model.usermgmt;

/**
 * Whether a feature acts on the network or not.
 */
public enum OVFeatureTypeEnum {
	NETWORK, NON_NETWORK
}
