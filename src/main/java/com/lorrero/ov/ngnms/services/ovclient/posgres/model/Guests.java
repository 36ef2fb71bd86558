/*
 * Maps each row of the public.guests table to one Guests object through JPA annotations, keyed by
 * username. It holds sponsor and visitor text fields and two Timestamp columns, and every accessor
 * stores or returns the value unchanged.
 */
package com.lorrero.ov.ngnms.services.ovclient.posgres.model;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "guests", schema = "public")
public class Guests {

	/**
	 * Primary key, so there is at most one guests row per username; Auth also has a username
	 * column, but there it is not the key.
	 */
	@Id
	@Column(name = "username")
	private String username;
	
	@Column(name = "sponsor_name")
	private String sponsor_name;
	
	@Column(name = "visitor_name")
	private String visitor_name;
	
	@Column(name = "visitor_company")
	private String visitor_company;

	/**
	 * Nothing here checks that starts_at comes before expires_at, and either may be null.
	 */
	@Column(name = "starts_at")
	private Timestamp starts_at;
	
	@Column(name = "expires_at")
	private Timestamp expires_at;
	
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSponsor_name() {
		return sponsor_name;
	}

	public void setSponsor_name(String sponsor_name) {
		this.sponsor_name = sponsor_name;
	}

	public String getVisitor_name() {
		return visitor_name;
	}

	public void setVisitor_name(String visitor_name) {
		this.visitor_name = visitor_name;
	}

	public String getVisitor_company() {
		return visitor_company;
	}

	public void setVisitor_company(String visitor_company) {
		this.visitor_company = visitor_company;
	}

	public Timestamp getStarts_at() {
		return starts_at;
	}

	public void setStarts_at(Timestamp starts_at) {
		this.starts_at = starts_at;
	}

	public Timestamp getExpires_at() {
		return expires_at;
	}

	public void setExpires_at(Timestamp expires_at) {
		this.expires_at = expires_at;
	}

	@Override
	public String toString() {
		// Joins all six fields, printing null for any unset one.
		return "Auth [username=" + username + ", sponsor_name=" + sponsor_name + ", visitor_name=" + visitor_name
				+ ", visitor_company=" + visitor_company + ", starts_at=" + starts_at + ", expires_at=" + expires_at
				+ "]";
	}
	
}
