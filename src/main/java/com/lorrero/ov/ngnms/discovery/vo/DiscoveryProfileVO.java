/*
 * Holds a device's discovery settings, with nested SNMP and SNMPv3 holders, and merges another
 * profile into itself by reflection over its own declared fields. join tests each field by its
 * runtime type, so whether a value overwrites depends on that type, not on a per-field rule; a new
 * field needs no change to join but gets the same test. Merged values are assigned by reference,
 * so after a join this profile and the source share any list or nested profile copied over.
 */
package com.lorrero.ov.ngnms.discovery.vo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import com.lorrero.ov.ngnms.domain.model.discovery.DiscoveryLinks;
import com.lorrero.ov.ngnms.domain.model.discovery.ShellPreference;
import com.lorrero.ov.ngnms.domain.model.snmp.SnmpVersion;

/** The discovery settings of a device (name, location, credentials, SNMP profile). */
public class DiscoveryProfileVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String location;
	/**
	 * Starts as an empty list, so a fresh profile returns a list here rather than null, and join
	 * never copies an empty seenBy over it.
	 */
	private List<String> seenBy = new ArrayList<String>();
	private String telnetOrFTPUser;
	private String telnetOrFTPPassword;
	private String trapStationUserName;
	private String secondaryPassword;
	private SnmpProfileVO snmpProfile;
	/**
	 * Boxed so it can be left null; join copies only Boolean.TRUE, so a merge can switch it on but
	 * never off.
	 */
	private Boolean useGetbulk;
	/**
	 * Reflection boxes this int to Integer in join, where only values above 0 overwrite: merging 0
	 * into 10 keeps 10, merging 25 gives 25.
	 */
	private int maxRepetitions;
	private DiscoveryLinks discoverLinks;
	private ShellPreference shellPreference;
	/**
	 * Like useGetbulk: a false in the source leaves the current value.
	 */
	private Boolean allowPortDisabling;

	/**
	 * Overwrites this profile's settings with the ones set (non-null, non-empty, true, positive) in the given attributes.
	 */
	public void join(DiscoveryProfileVO attributes) throws IllegalArgumentException, IllegalAccessException,
			NoSuchFieldException, SecurityException {
		// A null source is a no-op rather than an error.
		if (attributes == null) {
			return;
		}
		// getDeclaredFields covers only this class, including private fields; fields added by a
		// subclass are not merged.
		for (Field field : DiscoveryProfileVO.class.getDeclaredFields()) {
			// Skips serialVersionUID and any other static field, which belong to the class, not
			// the instance.
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			Field target = DiscoveryProfileVO.class.getDeclaredField(field.getName());
			// The fields are private, so access checks must be suppressed before get and set; this
			// can throw SecurityException.
			target.setAccessible(true);
			// Reading an int field through reflection yields a boxed Integer, which is how
			// maxRepetitions reaches the Integer branch below.
			Object value = target.get(attributes);
			// Default rule: any non-null value counts as set, which covers Strings, enums and the
			// nested SnmpProfileVO.
			boolean set = value != null;
			if (value instanceof List) {
				set = !((List<?>) value).isEmpty();
			} else if (value instanceof Boolean) {
				set = ((Boolean) value).booleanValue();
			} else if (value instanceof Integer) {
				set = ((Integer) value).intValue() > 0;
			}
			if (set) {
				// Assigns the reference itself, so a copied list or SnmpProfileVO is then shared
				// with attributes and later edits to one show in the other; a nested profile
				// replaces the current one whole instead of merging field by field.
				target.set(this, value);
			}
		}
	}

	@Override
	public String toString() {
		// Prints only name and location; unset ones appear as "null".
		return "DiscoveryProfileVO[" + name + ", " + location + "]";
	}

	/** SNMP access settings. */
	public static class SnmpProfileVO implements Serializable {

		private static final long serialVersionUID = 1L;

		private SnmpVersion snmpVersion;
		private String readSnmpCommunity;
		private String writeSnmpCommunity;
		private Snmpv3InformationVO snmpv3Information;
		/**
		 * join never looks inside this object: a non-null snmpProfile in the source replaces the
		 * whole one, zero timeout included.
		 */
		private int timeout;
		private int maxRetries;

		public SnmpVersion getSnmpVersion() {
			return snmpVersion;
		}

		public void setSnmpVersion(SnmpVersion snmpVersion) {
			this.snmpVersion = snmpVersion;
		}

		public String getReadSnmpCommunity() {
			return readSnmpCommunity;
		}

		public void setReadSnmpCommunity(String readSnmpCommunity) {
			this.readSnmpCommunity = readSnmpCommunity;
		}

		public String getWriteSnmpCommunity() {
			return writeSnmpCommunity;
		}

		public void setWriteSnmpCommunity(String writeSnmpCommunity) {
			this.writeSnmpCommunity = writeSnmpCommunity;
		}

		public Snmpv3InformationVO getSnmpv3Information() {
			return snmpv3Information;
		}

		public void setSnmpv3Information(Snmpv3InformationVO snmpv3Information) {
			this.snmpv3Information = snmpv3Information;
		}

		public int getTimeout() {
			return timeout;
		}

		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}

		public int getMaxRetries() {
			return maxRetries;
		}

		public void setMaxRetries(int maxRetries) {
			this.maxRetries = maxRetries;
		}
	}

	/** SNMPv3 user settings. */
	public static class Snmpv3InformationVO implements Serializable {

		private static final long serialVersionUID = 1L;

		private String securityName;
		private int authAndPrivProtocol;
		private String authPassword;
		private String privPassword;
		private String contextName;
		private String contextId;

		public String getSecurityName() {
			return securityName;
		}

		public void setSecurityName(String securityName) {
			this.securityName = securityName;
		}

		public int getAuthAndPrivProtocol() {
			return authAndPrivProtocol;
		}

		public void setAuthAndPrivProtocol(int authAndPrivProtocol) {
			this.authAndPrivProtocol = authAndPrivProtocol;
		}

		public String getAuthPassword() {
			return authPassword;
		}

		public void setAuthPassword(String authPassword) {
			this.authPassword = authPassword;
		}

		public String getPrivPassword() {
			return privPassword;
		}

		public void setPrivPassword(String privPassword) {
			this.privPassword = privPassword;
		}

		public String getContextName() {
			return contextName;
		}

		public void setContextName(String contextName) {
			this.contextName = contextName;
		}

		public String getContextId() {
			return contextId;
		}

		public void setContextId(String contextId) {
			this.contextId = contextId;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public List<String> getSeenBy() {
		return seenBy;
	}

	public void setSeenBy(List<String> seenBy) {
		this.seenBy = seenBy;
	}

	public String getTelnetOrFTPUser() {
		return telnetOrFTPUser;
	}

	public void setTelnetOrFTPUser(String telnetOrFTPUser) {
		this.telnetOrFTPUser = telnetOrFTPUser;
	}

	public String getTelnetOrFTPPassword() {
		return telnetOrFTPPassword;
	}

	public void setTelnetOrFTPPassword(String telnetOrFTPPassword) {
		this.telnetOrFTPPassword = telnetOrFTPPassword;
	}

	public String getTrapStationUserName() {
		return trapStationUserName;
	}

	public void setTrapStationUserName(String trapStationUserName) {
		this.trapStationUserName = trapStationUserName;
	}

	public String getSecondaryPassword() {
		return secondaryPassword;
	}

	public void setSecondaryPassword(String secondaryPassword) {
		this.secondaryPassword = secondaryPassword;
	}

	public SnmpProfileVO getSnmpProfile() {
		return snmpProfile;
	}

	public void setSnmpProfile(SnmpProfileVO snmpProfile) {
		this.snmpProfile = snmpProfile;
	}

	public Boolean getUseGetbulk() {
		return useGetbulk;
	}

	public void setUseGetbulk(Boolean useGetbulk) {
		this.useGetbulk = useGetbulk;
	}

	public int getMaxRepetitions() {
		return maxRepetitions;
	}

	public void setMaxRepetitions(int maxRepetitions) {
		this.maxRepetitions = maxRepetitions;
	}

	public DiscoveryLinks getDiscoverLinks() {
		return discoverLinks;
	}

	public void setDiscoverLinks(DiscoveryLinks discoverLinks) {
		this.discoverLinks = discoverLinks;
	}

	public ShellPreference getShellPreference() {
		return shellPreference;
	}

	public void setShellPreference(ShellPreference shellPreference) {
		this.shellPreference = shellPreference;
	}

	public Boolean getAllowPortDisabling() {
		return allowPortDisabling;
	}

	public void setAllowPortDisabling(Boolean allowPortDisabling) {
		this.allowPortDisabling = allowPortDisabling;
	}
}
