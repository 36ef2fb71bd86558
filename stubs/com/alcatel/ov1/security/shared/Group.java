/* Stand-in for the OmniVista server client API (in-process, no OV server): Group. */
package com.alcatel.ov1.security.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/** An OV user group: its members and the rights it gives (account admin, network admin, read, write). */
public class Group implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final int ACCOUNT_ADMIN = 0;
	private static final int NETWORK_ADMIN = 1;
	private static final int READ = 2;
	private static final int WRITE = 3;

	private final List<String> users = new ArrayList<String>();
	private final List<String> vlanList = new ArrayList<String>();
	private final List<String> discoveryLists = new ArrayList<String>();
	private final BitSet settings = new BitSet();

	public synchronized Enumeration users() {
		return Collections.enumeration(new ArrayList<String>(users));
	}

	public synchronized boolean isUserInGroup(String user) {
		return users.contains(user);
	}

	public synchronized void addUser(String user) {
		if (!users.contains(user)) {
			users.add(user);
		}
	}

	public synchronized void removeUser(String user) {
		users.remove(user);
	}

	public synchronized boolean isAccountAdmin() {
		return settings.get(ACCOUNT_ADMIN);
	}

	public synchronized boolean isNetworkAdmin() {
		return settings.get(NETWORK_ADMIN);
	}

	public synchronized boolean canRead() {
		return settings.get(READ);
	}

	public synchronized boolean canWrite() {
		return settings.get(WRITE);
	}

	public synchronized void setSecuritySettingsAccountAdmin(boolean on) {
		settings.set(ACCOUNT_ADMIN, on);
	}

	public synchronized void setSecuritySettingsNetworkAdmin(boolean on) {
		settings.set(NETWORK_ADMIN, on);
	}

	public synchronized void setSecuritySettingsRead(boolean on) {
		settings.set(READ, on);
	}

	public synchronized void setSecuritySettingsWrite(boolean on) {
		settings.set(WRITE, on);
	}

	public synchronized BitSet getSecuritySettingsMask() {
		return (BitSet) settings.clone();
	}

	public synchronized List<String> getVLanList() {
		return new ArrayList<String>(vlanList);
	}

	public synchronized List<String> getDiscoveryLists() {
		return new ArrayList<String>(discoveryLists);
	}
}
