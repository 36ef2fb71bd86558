package com.lorrero.ov.ngnms.domain.model.usermgmt;

/**
 * Administration features of OV that a user role can be granted.
 */
public enum OVAdminFeaturesEnum {
	unugroups, audit, systemSettings
}
