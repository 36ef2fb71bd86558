/* Stand-in for the OmniVista server client API: NetForward, one forwarding (MAC address table) entry of a switch port found by a locator search. */
package com.alcatel.ov1.locator.shared;

public class NetForward implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private String macAddress;
	private String endstationName;
	private String switchIpAddress;
	private String switchDnsName;
	private String switchSysName;
	private int chassis;
	private int slot;
	private int port;
	private int ifIndex;
	private int linkAggIfIndex;
	private String linkIPorMulti;
	private int vlanId;
	private String vrfId;
	private int isid;
	private int serviceId;
	private String unp;
	private String userName;
	private String portAlias;
	private int portSpeed;
	private int portStatus;
	private int portOperationalStatus;
	private int portDuplexMode;
	private int domain;
	private int disposition;
	private int classificationSource;
	private long timeStamp;
	private long lastUpdated;
	private boolean seen;
	private boolean wasUpdated;
	private String slotPortStr;
	private String portStatusStr;
	private String portDuplexModeStr;
	private String classificationSourceStr;
	private String clearpassUserName;
	private String clearpassMacVendor;
	private String clearpassDeviceCategory;
	private String clearpassDeviceFamily;
	private String clearpassDeviceName;
	private String clearpassHostName;
	private String clearpassSponsorName;
	private String clearpassVisitorName;
	private String clearpassVisitorCompany;
	private long clearpassStartsAt;
	private Long clearpassExpiresAt;
	private long clearpassValidFrom;
	private long clearpassValidTo;
	private String clearpassUserType;
	private String clearpassServer;
	private Long clearpassTimeStamp;
	private String ssid;
	private String wlanService;
	private String authType;
	private String authStatus;
	private String physicalLocation;

	public NetForward() {
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getEndstationName() {
		return endstationName;
	}

	public void setEndstationName(String endstationName) {
		this.endstationName = endstationName;
	}

	public String getSwitchIpAddress() {
		return switchIpAddress;
	}

	public void setSwitchIpAddress(String switchIpAddress) {
		this.switchIpAddress = switchIpAddress;
	}

	public int getChassis() {
		return chassis;
	}

	public void setChassis(int chassis) {
		this.chassis = chassis;
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getIfIndex() {
		return ifIndex;
	}

	public void setIfIndex(int ifIndex) {
		this.ifIndex = ifIndex;
	}

	public String getLinkIPorMulti() {
		return linkIPorMulti;
	}

	public void setLinkIPorMulti(String linkIPorMulti) {
		this.linkIPorMulti = linkIPorMulti;
	}

	public int getVlanId() {
		return vlanId;
	}

	public void setVlanId(int vlanId) {
		this.vlanId = vlanId;
	}

	public String getVrfId() {
		return vrfId;
	}

	public void setVrfId(String vrfId) {
		this.vrfId = vrfId;
	}

	public int getIsid() {
		return isid;
	}

	public void setIsid(int isid) {
		this.isid = isid;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public String getUnp() {
		return unp;
	}

	public void setUnp(String unp) {
		this.unp = unp;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPortAlias() {
		return portAlias;
	}

	public void setPortAlias(String portAlias) {
		this.portAlias = portAlias;
	}

	public int getPortSpeed() {
		return portSpeed;
	}

	public void setPortSpeed(int portSpeed) {
		this.portSpeed = portSpeed;
	}

	public int getPortStatus() {
		return portStatus;
	}

	public void setPortStatus(int portStatus) {
		this.portStatus = portStatus;
	}

	public int getPortOperationalStatus() {
		return portOperationalStatus;
	}

	public void setPortOperationalStatus(int portOperationalStatus) {
		this.portOperationalStatus = portOperationalStatus;
	}

	public int getPortDuplexMode() {
		return portDuplexMode;
	}

	public void setPortDuplexMode(int portDuplexMode) {
		this.portDuplexMode = portDuplexMode;
	}

	public int getDomain() {
		return domain;
	}

	public void setDomain(int domain) {
		this.domain = domain;
	}

	public int getDisposition() {
		return disposition;
	}

	public void setDisposition(int disposition) {
		this.disposition = disposition;
	}

	public int getClassificationSource() {
		return classificationSource;
	}

	public void setClassificationSource(int classificationSource) {
		this.classificationSource = classificationSource;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getSlotPortStr() {
		return slotPortStr;
	}

	public void setSlotPortStr(String slotPortStr) {
		this.slotPortStr = slotPortStr;
	}

	public String getPortStatusStr() {
		return portStatusStr;
	}

	public void setPortStatusStr(String portStatusStr) {
		this.portStatusStr = portStatusStr;
	}

	public String getPortDuplexModeStr() {
		return portDuplexModeStr;
	}

	public void setPortDuplexModeStr(String portDuplexModeStr) {
		this.portDuplexModeStr = portDuplexModeStr;
	}

	public String getClassificationSourceStr() {
		return classificationSourceStr;
	}

	public void setClassificationSourceStr(String classificationSourceStr) {
		this.classificationSourceStr = classificationSourceStr;
	}

	public String getClearpassUserName() {
		return clearpassUserName;
	}

	public void setClearpassUserName(String clearpassUserName) {
		this.clearpassUserName = clearpassUserName;
	}

	public String getClearpassMacVendor() {
		return clearpassMacVendor;
	}

	public void setClearpassMacVendor(String clearpassMacVendor) {
		this.clearpassMacVendor = clearpassMacVendor;
	}

	public String getClearpassDeviceCategory() {
		return clearpassDeviceCategory;
	}

	public void setClearpassDeviceCategory(String clearpassDeviceCategory) {
		this.clearpassDeviceCategory = clearpassDeviceCategory;
	}

	public String getClearpassDeviceFamily() {
		return clearpassDeviceFamily;
	}

	public void setClearpassDeviceFamily(String clearpassDeviceFamily) {
		this.clearpassDeviceFamily = clearpassDeviceFamily;
	}

	public String getClearpassDeviceName() {
		return clearpassDeviceName;
	}

	public void setClearpassDeviceName(String clearpassDeviceName) {
		this.clearpassDeviceName = clearpassDeviceName;
	}

	public String getClearpassHostName() {
		return clearpassHostName;
	}

	public void setClearpassHostName(String clearpassHostName) {
		this.clearpassHostName = clearpassHostName;
	}

	public String getClearpassSponsorName() {
		return clearpassSponsorName;
	}

	public void setClearpassSponsorName(String clearpassSponsorName) {
		this.clearpassSponsorName = clearpassSponsorName;
	}

	public String getClearpassVisitorName() {
		return clearpassVisitorName;
	}

	public void setClearpassVisitorName(String clearpassVisitorName) {
		this.clearpassVisitorName = clearpassVisitorName;
	}

	public String getClearpassVisitorCompany() {
		return clearpassVisitorCompany;
	}

	public void setClearpassVisitorCompany(String clearpassVisitorCompany) {
		this.clearpassVisitorCompany = clearpassVisitorCompany;
	}

	public long getClearpassStartsAt() {
		return clearpassStartsAt;
	}

	public void setClearpassStartsAt(long clearpassStartsAt) {
		this.clearpassStartsAt = clearpassStartsAt;
	}

	public Long getClearpassExpiresAt() {
		return clearpassExpiresAt;
	}

	public void setClearpassExpiresAt(Long clearpassExpiresAt) {
		this.clearpassExpiresAt = clearpassExpiresAt;
	}

	public long getClearpassValidFrom() {
		return clearpassValidFrom;
	}

	public void setClearpassValidFrom(long clearpassValidFrom) {
		this.clearpassValidFrom = clearpassValidFrom;
	}

	public long getClearpassValidTo() {
		return clearpassValidTo;
	}

	public void setClearpassValidTo(long clearpassValidTo) {
		this.clearpassValidTo = clearpassValidTo;
	}

	public String getClearpassUserType() {
		return clearpassUserType;
	}

	public void setClearpassUserType(String clearpassUserType) {
		this.clearpassUserType = clearpassUserType;
	}

	public String getClearpassServer() {
		return clearpassServer;
	}

	public void setClearpassServer(String clearpassServer) {
		this.clearpassServer = clearpassServer;
	}

	public Long getClearpassTimeStamp() {
		return clearpassTimeStamp;
	}

	public void setClearpassTimeStamp(Long clearpassTimeStamp) {
		this.clearpassTimeStamp = clearpassTimeStamp;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getWlanService() {
		return wlanService;
	}

	public void setWlanService(String wlanService) {
		this.wlanService = wlanService;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public String getPhysicalLocation() {
		return physicalLocation;
	}

	public void setPhysicalLocation(String physicalLocation) {
		this.physicalLocation = physicalLocation;
	}

	public String getSwitchDns() {
		return switchDnsName;
	}

	public void setSwitchDnsName(String switchDnsName) {
		this.switchDnsName = switchDnsName;
	}

	public String getSwitchName() {
		return switchSysName;
	}

	public void setSwitchSysName(String switchSysName) {
		this.switchSysName = switchSysName;
	}

	public int getLinkAggIdx() {
		return linkAggIfIndex;
	}

	public void setLinkAggIfIndex(int linkAggIfIndex) {
		this.linkAggIfIndex = linkAggIfIndex;
	}

	public long getTimeUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public boolean hasBeenSeen() {
		return seen;
	}

	public void setSeen(boolean seen) {
		this.seen = seen;
	}

	public boolean wasUpdated() {
		return wasUpdated;
	}

	public void setWasUpdated(boolean wasUpdated) {
		this.wasUpdated = wasUpdated;
	}

	/** The names of the values of a forwarding entry. */
	public String[] getDataTypeList() {
		return new String[] { "ipAddress", "macAddress", "endstationName", "switchIpAddress", "switchDnsName", "switchSysName", "chassis", "slot", "port", "ifIndex", "linkAggIfIndex", "linkIPorMulti", "vlanId", "vrfId", "isid", "serviceId", "unp", "userName", "portAlias", "portSpeed", "portStatus", "portOperationalStatus", "portDuplexMode", "domain", "disposition", "classificationSource", "timeStamp", "lastUpdated", "seen", "wasUpdated", "slotPortStr", "portStatusStr", "portDuplexModeStr", "classificationSourceStr", "clearpassUserName", "clearpassMacVendor", "clearpassDeviceCategory", "clearpassDeviceFamily", "clearpassDeviceName", "clearpassHostName", "clearpassSponsorName", "clearpassVisitorName", "clearpassVisitorCompany", "clearpassStartsAt", "clearpassExpiresAt", "clearpassValidFrom", "clearpassValidTo", "clearpassUserType", "clearpassServer", "clearpassTimeStamp", "ssid", "wlanService", "authType", "authStatus", "physicalLocation" };
	}
}
