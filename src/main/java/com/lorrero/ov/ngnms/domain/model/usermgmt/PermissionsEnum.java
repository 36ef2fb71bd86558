package com.lorrero.ov.ngnms.domain.model.usermgmt;

/**
 * Permission a user role grants on a feature. The names are the ones stored in the user roles of the NG database.
 */
public enum PermissionsEnum {
}
