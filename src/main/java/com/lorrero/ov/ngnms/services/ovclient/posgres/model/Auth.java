/*
 * Maps each row of the public.auth table to one Auth object through JPA annotations, with one
 * field per column. The session_id column is the identifier, so the persistence layer keys each
 * loaded or saved object by that value. Every field has a matching getter and setter that stores
 * its argument unchanged. toString joins all sixteen fields into one line for logging.
 */
package com.lorrero.ov.ngnms.services.ovclient.posgres.model;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "auth", schema = "public")
public class Auth {
	
	/**
	 * Primary key: within one persistence context, objects with equal session_id values stand for
	 * the same row.
	 */
	@Id
	@Column(name = "session_id")
    private String session_id;
	
	@Column(name = "username")
	private String username;
	
	@Column(name = "auth_username")
	private String auth_username;
	
	@Column(name = "auth_status")
	private String auth_status;
	
	@Column(name = "auth_src")
	private String auth_src;
	
	/**
	 * Held as one String exactly as the column returns it; nothing in this class splits or parses
	 * it, and roles and enfprofiles below are handled the same way.
	 */
	@Column(name = "autz_srcs")
	private String autz_srcs;
	
	@Column(name = "mac")
	private String mac;
	
	@Column(name = "ip")
	private String ip;
	
	@Column(name = "nad_ip")
	private String nad_ip;
	
	@Column(name = "nas_port_id")
	private String nas_port_id;
	
	@Column(name = "vlan")
	private String vlan;
	
	@Column(name = "protocol")
	private String protocol;

	@Column(name = "service")
	private String service;
	
	@Column(name = "roles")
	private String roles;
	
	@Column(name = "enfprofiles")
	private String enfprofiles;
	
	/**
	 * The only field that is not a String, mapped to java.sql.Timestamp so the column's date and
	 * time pass through without any conversion code here.
	 */
	@Column(name = "timestamp")
	private Timestamp timestamp;

	/**
	 * Written on one line unlike the other accessors, but it behaves the same way: there is no
	 * validation and null is accepted.
	 */
	public String getVlan() {return this.vlan;}
    public void setVlan(String vlan){ this.vlan=vlan;}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAuth_username() {
		return auth_username;
	}

	public void setAuth_username(String auth_username) {
		this.auth_username = auth_username;
	}

	public String getAuth_status() {
		return auth_status;
	}

	public void setAuth_status(String auth_status) {
		this.auth_status = auth_status;
	}

	public String getAuth_src() {
		return auth_src;
	}

	public void setAuth_src(String auth_src) {
		this.auth_src = auth_src;
	}

	public String getAutz_srcs() {
		return autz_srcs;
	}

	public void setAutz_srcs(String autz_srcs) {
		this.autz_srcs = autz_srcs;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getNad_ip() {
		return nad_ip;
	}

	public void setNad_ip(String nad_ip) {
		this.nad_ip = nad_ip;
	}

	public String getNas_port_id() {
		return nas_port_id;
	}

	public void setNas_port_id(String nas_port_id) {
		this.nas_port_id = nas_port_id;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public String getEnfprofiles() {
		return enfprofiles;
	}

	public void setEnfprofiles(String enfprofiles) {
		this.enfprofiles = enfprofiles;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// Concatenation prints any unset field as the text null, and vlan appears between
		// nas_port_id and protocol, so the order matches the field declarations.
		return "Auth [session_id=" + session_id + ", username=" + username + ", auth_username=" + auth_username
				+ ", auth_status=" + auth_status + ", auth_src=" + auth_src + ", autz_srcs=" + autz_srcs + ", mac="
				+ mac + ", ip=" + ip + ", nad_ip=" + nad_ip + ", nas_port_id=" + nas_port_id + ", vlan=" + vlan + 
				", protocol=" + protocol + ", service=" + service + ", roles=" + roles + ", enfprofiles=" + enfprofiles
				+ ", timestamp=" + timestamp + "]";
	}
}
