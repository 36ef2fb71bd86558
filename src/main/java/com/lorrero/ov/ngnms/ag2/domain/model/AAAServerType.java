package com.lorrero.ov.ngnms.ag2.domain.model;

/** Kinds of authentication servers. */
public enum AAAServerType {
	LDAP, ACE, Radius, TACACS
}
