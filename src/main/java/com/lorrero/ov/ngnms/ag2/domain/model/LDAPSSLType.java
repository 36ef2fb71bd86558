package com.lorrero.ov.ngnms.ag2.domain.model;

/** Whether an LDAP server is reached over SSL. */
public enum LDAPSSLType {
	TRUE, FALSE
}
