/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryListItem. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.util.shared.MacAddress;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bson.types.ObjectId;

/**
 * A device of the discovery list: its addresses, SNMP access settings, state, and the application
 * data items ("app values") the server's applications attach to it. Its unique key is a Mongo
 * ObjectId made when the item is created.
 */
public class DiscoveryListItem implements TargetDescriptor, Cloneable {

	private static final long serialVersionUID = 1L;

	private static final String APP_PREFIX = "App-";

	private String uniqueKeyDLI = new ObjectId().toHexString();
	private Map<String, Object> appValues = new LinkedHashMap<String, Object>();
	/** The app values of AP groups: kept by the server for the group, whichever item sets or reads them. */
	private static final Map<String, Object> HAN_APP_VALUES = new ConcurrentHashMap<String, Object>();
	private Set<DiscoveryIpAddressInfo> ipAddressesInfo = new LinkedHashSet<DiscoveryIpAddressInfo>();
	private MacAddress baseMacAddress;
	private String ipAddress;
	private String mgmtIpAddress;
	private String vpnIpAddress;
	private String blessedIp;
	private String name;
	private Date backupDate;
	private String backupVersion;
	private String unsavedChangesAsString;
	private String description;
	private String switchDns;
	private String lastUpgradeStatus;
	private Date discoveredDateTime;
	private Date lastKnownUpTime;
	private String location;
	private String bootDirectory;
	private String[] groupNames = new String[0];
	private String trapStationUser;
	private Boolean v2GetBulk;
	private int v2MaxRepetitions;
	private String trapStatus;
	private String MPMVersion;
	private String status;
	private String licenseTypeRequired;
	private int numLicenseRequired;
	private String ftpLoginName;
	private String ftpLoginPassword;
	private String secondaryPassword;
	private String writePassword;
	private String readPassword;
	private int virtualChassisId;
	private boolean virtualChassisMode;
	private String sysObjectId;
	private String tenantId;
	private Integer snmpVersion;
	private int snmpTimeout;
	private int snmpRetryCount;
	private String v3AuthPassword;
	private int v3AuthProtocol;
	private String v3ContextName;
	private String v3ContextID;
	private String v3PrivacyPassword;
	private String v3UserName;
	private String chassisName;
	private boolean everConnected;
	private boolean newlyAdded;
	private boolean OEMDevice;
	private boolean discoverAsLSMS;

	public DiscoveryListItem() {
	}

	public DiscoveryListItem(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getUniqueKeyDLI() {
		return uniqueKeyDLI;
	}

	public void setV3AuthProtcol(int v3AuthProtocol) {
		this.v3AuthProtocol = v3AuthProtocol;
	}

	/** An application data item, or def when the item has none under that name. */
	public synchronized Object getAppValue(String key, Object def) {
		Object v = appValues.get(key);
		return v == null ? def : v;
	}

	public synchronized void setAppValue(String key, Object value) {
		if (value == null) {
			appValues.remove(key);
		} else {
			appValues.put(key, value);
		}
	}

	/** Like getAppValue, for a data item key as getKeySet() lists it ("App-" + name). */
	public synchronized Object getAppValueInMemory(String key, Object def) {
		String name = key.startsWith(APP_PREFIX) ? key.substring(APP_PREFIX.length()) : key;
		return getAppValue(name, def);
	}

	/** The names of the application data items. */
	public synchronized Set<String> getAppKeys() {
		return new LinkedHashSet<String>(appValues.keySet());
	}

	/** The data item keys of this item ("App-" + name for each application data item). */
	public synchronized Set<String> getKeySet() {
		Set<String> keys = new LinkedHashSet<String>();
		for (String k : appValues.keySet()) {
			keys.add(APP_PREFIX + k);
		}
		return keys;
	}

	/** An application data item kept per access-point group (HAN devices). */
	public synchronized Object getHANAppValue(String key, String apGroup, Object def) {
		Object v = HAN_APP_VALUES.get(key + "|" + apGroup);
		return v == null ? def : v;
	}

	public synchronized void setHANAppValue(String key, String apGroup, Object value) {
		HAN_APP_VALUES.put(key + "|" + apGroup, value);
	}

	public synchronized void removeHANAppValue(String key, String apGroup) {
		HAN_APP_VALUES.remove(key + "|" + apGroup);
	}

	public synchronized void addIpAddressInfo(DiscoveryIpAddressInfo info) {
		ipAddressesInfo.add(info);
	}

	/** The addresses of the item (its own address first, then the others it is known by). */
	public synchronized Set<DiscoveryIpAddressInfo> getIpAddressesInfo(DiscGetIpAddrType type) {
		Set<DiscoveryIpAddressInfo> result = new LinkedHashSet<DiscoveryIpAddressInfo>();
		if (ipAddress != null) {
			result.add(new DiscoveryIpAddressInfo(ipAddress, baseMacAddress == null ? null : baseMacAddress.toLongString()));
		}
		result.addAll(ipAddressesInfo);
		return result;
	}

	public synchronized ArrayList<String> getIpAddresses(DiscGetIpAddrType type) {
		ArrayList<String> result = new ArrayList<String>();
		for (DiscoveryIpAddressInfo info : getIpAddressesInfo(type)) {
			if (!result.contains(info.getIpAddr())) {
				result.add(info.getIpAddr());
			}
		}
		return result;
	}

	/** A copy with its own data item maps (the values themselves are shared). */
	@Override
	public synchronized DiscoveryListItem clone() {
		try {
			DiscoveryListItem copy = (DiscoveryListItem) super.clone();
			copy.appValues = new LinkedHashMap<String, Object>(appValues);
			copy.ipAddressesInfo = new LinkedHashSet<DiscoveryIpAddressInfo>(ipAddressesInfo);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Its key as a target: its address. */
	@Override
	public String toString() {
		return ipAddress == null ? "" : ipAddress;
	}
	public MacAddress getBaseMacAddress() {
		return baseMacAddress;
	}

	public void setBaseMacAddress(MacAddress baseMacAddress) {
		this.baseMacAddress = baseMacAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMgmtIpAddress() {
		return mgmtIpAddress;
	}

	public void setMgmtIpAddress(String mgmtIpAddress) {
		this.mgmtIpAddress = mgmtIpAddress;
	}

	public String getVpnIpAddress() {
		return vpnIpAddress;
	}

	public void setVpnIpAddress(String vpnIpAddress) {
		this.vpnIpAddress = vpnIpAddress;
	}

	public String getBlessedIp() {
		return blessedIp;
	}

	public void setBlessedIp(String blessedIp) {
		this.blessedIp = blessedIp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getBackupDate() {
		return backupDate;
	}

	public void setBackupDate(Date backupDate) {
		this.backupDate = backupDate;
	}

	public String getBackupVersion() {
		return backupVersion;
	}

	public void setBackupVersion(String backupVersion) {
		this.backupVersion = backupVersion;
	}

	public String getUnsavedChangesAsString() {
		return unsavedChangesAsString;
	}

	public void setUnsavedChangesAsString(String unsavedChangesAsString) {
		this.unsavedChangesAsString = unsavedChangesAsString;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSwitchDns() {
		return switchDns;
	}

	public void setSwitchDns(String switchDns) {
		this.switchDns = switchDns;
	}

	public String getLastUpgradeStatus() {
		return lastUpgradeStatus;
	}

	public void setLastUpgradeStatus(String lastUpgradeStatus) {
		this.lastUpgradeStatus = lastUpgradeStatus;
	}

	public Date getDiscoveredDateTime() {
		return discoveredDateTime;
	}

	public void setDiscoveredDateTime(Date discoveredDateTime) {
		this.discoveredDateTime = discoveredDateTime;
	}

	public Date getLastKnownUpTime() {
		return lastKnownUpTime;
	}

	public void setLastKnownUpTime(Date lastKnownUpTime) {
		this.lastKnownUpTime = lastKnownUpTime;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getBootDirectory() {
		return bootDirectory;
	}

	public void setBootDirectory(String bootDirectory) {
		this.bootDirectory = bootDirectory;
	}

	/** The groups (discovery profiles) that see the item, comma-separated. */
	public String getGroupNamesAsString() {
		StringBuilder sb = new StringBuilder();
		for (String g : groupNames) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(g);
		}
		return sb.toString();
	}

	public void setGroupNames(String[] groupNames) {
		this.groupNames = groupNames == null ? new String[0] : groupNames.clone();
	}

	public String getTrapStationUser() {
		return trapStationUser;
	}

	public void setTrapStationUser(String trapStationUser) {
		this.trapStationUser = trapStationUser;
	}

	public Boolean getV2GetBulk() {
		return v2GetBulk;
	}

	public void setV2GetBulk(Boolean v2GetBulk) {
		this.v2GetBulk = v2GetBulk;
	}

	public int getV2MaxRepetitions() {
		return v2MaxRepetitions;
	}

	public void setV2MaxRepetitions(int v2MaxRepetitions) {
		this.v2MaxRepetitions = v2MaxRepetitions;
	}

	public String getTrapStatus() {
		return trapStatus;
	}

	public void setTrapStatus(String trapStatus) {
		this.trapStatus = trapStatus;
	}

	public String getMPMVersion() {
		return MPMVersion;
	}

	public void setMPMVersion(String MPMVersion) {
		this.MPMVersion = MPMVersion;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLicenseTypeRequired() {
		return licenseTypeRequired;
	}

	public void setLicenseTypeRequired(String licenseTypeRequired) {
		this.licenseTypeRequired = licenseTypeRequired;
	}

	public int getNumLicenseRequired() {
		return numLicenseRequired;
	}

	public void setNumLicenseRequired(int numLicenseRequired) {
		this.numLicenseRequired = numLicenseRequired;
	}

	public String getFtpLoginName() {
		return ftpLoginName;
	}

	public void setFtpLoginName(String ftpLoginName) {
		this.ftpLoginName = ftpLoginName;
	}

	public String getFtpLoginPassword() {
		return ftpLoginPassword;
	}

	public void setFtpLoginPassword(String ftpLoginPassword) {
		this.ftpLoginPassword = ftpLoginPassword;
	}

	public String getSecondaryPassword() {
		return secondaryPassword;
	}

	public void setSecondaryPassword(String secondaryPassword) {
		this.secondaryPassword = secondaryPassword;
	}

	public String getWritePassword() {
		return writePassword;
	}

	public void setWritePassword(String writePassword) {
		this.writePassword = writePassword;
	}

	public String getReadPassword() {
		return readPassword;
	}

	public void setReadPassword(String readPassword) {
		this.readPassword = readPassword;
	}

	public int getVirtualChassisId() {
		return virtualChassisId;
	}

	public void setVirtualChassisId(int virtualChassisId) {
		this.virtualChassisId = virtualChassisId;
	}

	public boolean isVirtualChassisMode() {
		return virtualChassisMode;
	}

	public void setVirtualChassisMode(boolean virtualChassisMode) {
		this.virtualChassisMode = virtualChassisMode;
	}

	public String getSysObjectId() {
		return sysObjectId;
	}

	public void setSysObjectId(String sysObjectId) {
		this.sysObjectId = sysObjectId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public Integer getSnmpVersion() {
		return snmpVersion;
	}

	public void setSnmpVersion(int snmpVersion) {
		this.snmpVersion = snmpVersion;
	}

	public int getSnmpTimeout() {
		return snmpTimeout;
	}

	public void setSnmpTimeout(int snmpTimeout) {
		this.snmpTimeout = snmpTimeout;
	}

	public int getSnmpRetryCount() {
		return snmpRetryCount;
	}

	public void setSnmpRetryCount(int snmpRetryCount) {
		this.snmpRetryCount = snmpRetryCount;
	}

	public String getV3AuthPassword() {
		return v3AuthPassword;
	}

	public void setV3AuthPassword(String v3AuthPassword) {
		this.v3AuthPassword = v3AuthPassword;
	}

	public int getV3AuthProtocol() {
		return v3AuthProtocol;
	}

	public String getV3ContextName() {
		return v3ContextName;
	}

	public void setV3ContextName(String v3ContextName) {
		this.v3ContextName = v3ContextName;
	}

	public String getV3ContextID() {
		return v3ContextID;
	}

	public void setV3ContextID(String v3ContextID) {
		this.v3ContextID = v3ContextID;
	}

	public String getV3PrivacyPassword() {
		return v3PrivacyPassword;
	}

	public void setV3PrivacyPassword(String v3PrivacyPassword) {
		this.v3PrivacyPassword = v3PrivacyPassword;
	}

	public String getV3UserName() {
		return v3UserName;
	}

	public void setV3UserName(String v3UserName) {
		this.v3UserName = v3UserName;
	}

	public String getChassisName() {
		return chassisName;
	}

	public void setChassisName(String chassisName) {
		this.chassisName = chassisName;
	}

	public boolean getEverConnected() {
		return everConnected;
	}

	public void setEverConnected(boolean everConnected) {
		this.everConnected = everConnected;
	}

	public boolean isNewlyAdded() {
		return newlyAdded;
	}

	public void setNewlyAdded(boolean newlyAdded) {
		this.newlyAdded = newlyAdded;
	}

	public boolean isOEMDevice() {
		return OEMDevice;
	}

	public void setOEMDevice(boolean OEMDevice) {
		this.OEMDevice = OEMDevice;
	}

	public boolean isDiscoverAsLSMS() {
		return discoverAsLSMS;
	}

	public void setDiscoverAsLSMS(boolean discoverAsLSMS) {
		this.discoverAsLSMS = discoverAsLSMS;
	}

}
