/* Stand-in for the OmniVista server client API (in-process, no OV server): User. */
package com.alcatel.ov1.security.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/** An OV user: login, password, names, the groups it belongs to and the rights they give. */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;
	private String fullName;
	private String description;
	private final List<String> groups = new ArrayList<String>();
	private final List<String> vlanList = new ArrayList<String>();
	private final List<String> discoveryLists = new ArrayList<String>();
	private BitSet securitySettings = new BitSet();
	private String loginServer;

	public User() {
	}

	public User(String userName, String password, String fullName, String description) {
		this.userName = userName;
		this.password = password;
		this.fullName = fullName;
		this.description = description;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getFullName() {
		return fullName;
	}

	public String getDescription() {
		return description;
	}

	public synchronized Enumeration groups() {
		return Collections.enumeration(new ArrayList<String>(groups));
	}

	public synchronized boolean isInGroupList(String group) {
		return groups.contains(group);
	}

	public synchronized void addGroupReference(String group) {
		if (!groups.contains(group)) {
			groups.add(group);
		}
	}

	public synchronized void removeGroupReference(String group) {
		groups.remove(group);
	}

	public synchronized void addVLanList(List<String> vlans) {
		if (vlans != null) {
			vlanList.addAll(vlans);
		}
	}

	public synchronized void addDiscoveryLists(List<String> lists) {
		if (lists != null) {
			discoveryLists.addAll(lists);
		}
	}

	public synchronized void setSecuritySettings(BitSet settings) {
		this.securitySettings = (BitSet) settings.clone();
	}

	public synchronized BitSet getSecuritySettings() {
		return (BitSet) securitySettings.clone();
	}

	/** The authentication server the user logs in against ("local" for the server's own list). */
	public String getLoginServer() {
		return loginServer;
	}

	public void setLoginServer(String loginServer) {
		this.loginServer = loginServer;
	}

	@Override
	public String toString() {
		return "User[" + userName + "]";
	}
}
