package com.lorrero.ov.ngnms.domain.model.usermgmt;

/**
 * Permission a user role grants on a feature. The names are the ones stored in the user roles of the NG database:
 * the read and write rights of the OV user group.
 */
public enum PermissionsEnum {
	READ, WRITE
}
