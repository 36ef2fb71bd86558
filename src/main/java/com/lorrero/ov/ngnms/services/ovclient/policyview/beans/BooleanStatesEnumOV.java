package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

/**
 * An on/off setting of a policy action (RTCP monitoring, trust DSCP).
 */
public enum BooleanStatesEnumOV {
	ENABLE,
	DISABLE
}
