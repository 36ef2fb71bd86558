/*
 * JPA entity mapped to the onboard_certificate table in the public schema. It holds one row per
 * user name, with start and end timestamps of validity.
 */
package com.lorrero.ov.ngnms.services.ovclient.posgres.model;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A ClearPass Onboard certificate of a user and its validity, as LocatorMsgEventTask's queries read it.
 */
@Entity
@Table(name = "onboard_certificate", schema = "public")
public class OnboardCertificate {

	/**
	 * The user name is the primary key, so each user has at most one certificate row here.
	 */
	@Id
	@Column(name = "username")
	private String username;

	/**
	 * The annotations sit on the fields, so JPA reads and writes the fields directly; the
	 * snake-case names match their columns.
	 */
	@Column(name = "valid_from")
	private Timestamp valid_from;

	@Column(name = "valid_to")
	private Timestamp valid_to;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Timestamp getValid_from() {
		return valid_from;
	}

	public void setValid_from(Timestamp valid_from) {
		this.valid_from = valid_from;
	}

	public Timestamp getValid_to() {
		return valid_to;
	}

	public void setValid_to(Timestamp valid_to) {
		this.valid_to = valid_to;
	}
}
