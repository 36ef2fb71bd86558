/*
 * Maps each row of the public.endpoints table to one Endpoints object through JPA annotations,
 * keyed by the mac column. Besides strings it keeps static_ip as a boxed Boolean and two Timestamp
 * columns, added_at and updated_at. All of these are reached through plain getters and setters
 * that store values unchanged.
 */
package com.lorrero.ov.ngnms.services.ovclient.posgres.model;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "endpoints", schema = "public")
public class Endpoints {

	/**
	 * Primary key: one object per MAC address string within a persistence context. The class does
	 * no normalisation, so differently formatted strings count as different keys.
	 */
	@Id
	@Column(name = "mac")
	private String mac;
	
	@Column(name = "hostname")
	private String hostname;
	
	@Column(name = "ip")
	private String ip;
	
	/**
	 * Boxed Boolean, so a null column value survives as a third state; unboxing getStatic_ip()
	 * into a boolean throws NullPointerException when it is null.
	 */
	@Column(name = "static_ip")
	private Boolean static_ip;
	
	@Column(name = "mac_vendor")
	private String mac_vendor;
	
	@Column(name = "device_category")
	private String device_category;
	
	@Column(name = "device_family")
	private String device_family;
	
	@Column(name = "device_name")
	private String device_name;
	
	/**
	 * Nothing in this class sets updated_at or added_at itself; they change only through their
	 * setters or when the row is loaded.
	 */
	@Column(name = "updated_at")
	private Timestamp updated_at;
	
	@Column(name = "added_at")
	private Timestamp added_at;
	
	


	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Boolean getStatic_ip() {
		return static_ip;
	}

	public void setStatic_ip(Boolean static_ip) {
		this.static_ip = static_ip;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}


	public String getMac_vendor() {
		return mac_vendor;
	}

	public void setMac_vendor(String mac_vendor) {
		this.mac_vendor = mac_vendor;
	}

	public String getDevice_category() {
		return device_category;
	}

	public void setDevice_category(String device_category) {
		this.device_category = device_category;
	}

	public String getDevice_family() {
		return device_family;
	}

	public void setDevice_family(String device_family) {
		this.device_family = device_family;
	}

	public String getDevice_name() {
		return device_name;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public Timestamp getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(Timestamp updated_at) {
		this.updated_at = updated_at;
	}

	public Timestamp getAdded_at() {
		return added_at;
	}

	public void setAdded_at(Timestamp added_at) {
		this.added_at = added_at;
	}

	@Override
	public String toString() {
		// Prints all ten fields, with null for any that is not set.
		return "Endpoints [mac=" + mac + ", hostname=" + hostname + ", ip=" + ip + ", static_ip=" + static_ip
				+ ", mac_vendor=" + mac_vendor + ", device_category=" + device_category + ", device_family="
				+ device_family + ", device_name=" + device_name + ", updated_at=" + updated_at + ", added_at="
				+ added_at + "]";
	}
	
	

	
}
