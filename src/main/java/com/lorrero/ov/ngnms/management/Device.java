package com.lorrero.ov.ngnms.management;

import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.domain.model.dal.messaging.MessagingProfile;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;

/**
 * A managed network device (switch, access point ...) as kept in the device collection.
 * Device specific values that have no field of their own are kept in {@link #getOthers()}
 * (e.g. "SwitchSysObjId", "ChassisName", "tenantId").
 */
public class Device implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Key in {@link #getOthers()} of the device's SNMP sysObjectID. */
	private static final String SYS_OBJECT_ID = "SwitchSysObjId";

	@Id
	private ObjectId instanceid;
	private InetAddress ipAddress;
	private String macAddress;
	private String name;
	private String description;
	private String deviceDNS;
	private String location;
	private String model;
	private String version;
	private String licenseType;
	private Date discoveredDateTime;
	private Date lastKnownUpAt;
	private String status;
	private String runningFrom;
	private String managedIp;
	private String seenBy;
	private String traps;
	private String groupName;
	private Map<String, Object> others = new HashMap<String, Object>();

	/** The DAL profile through which the device's attributes are read and set; not stored. */
	@Transient
	private transient MessagingProfile profile;
	/** The DAL protocol loaded for the device; not stored. */
	@Transient
	private transient DalProtocol dalProtocol;

	public Device() {
	}

	/**
	 * @return the device's SNMP sysObjectID, null if unknown
	 */
	public static String getSystemObjectId(Device device) {
		if (device == null || device.getOthers() == null) {
			return null;
		}
		Object sysObjectId = device.getOthers().get(SYS_OBJECT_ID);
		return sysObjectId == null ? null : sysObjectId.toString();
	}

	/**
	 * @return true for an OmniSwitch running AOS
	 */
	public static boolean isAOS(Device device) {
		String sysObjectId = getSystemObjectId(device);
		return sysObjectId != null && DeviceInfoManager.isXylanDevice(sysObjectId);
	}

	/**
	 * @return true for an OmniSwitch 10K (or its TOR variants)
	 */
	public static boolean isOS10k(Device device) {
		String sysObjectId = getSystemObjectId(device);
		return sysObjectId != null && DeviceInfoManager.isAlcatelRushmoreOrTOR(sysObjectId);
	}

	/**
	 * @return true for a HAN (Stellar) access point
	 */
	public static boolean isHANAccessPoint(Device device) {
		String sysObjectId = getSystemObjectId(device);
		return sysObjectId != null && DeviceInfoManager.isHanAccessPointDevice(sysObjectId);
	}

	/**
	 * @return the IP address as text, null if the device has none
	 */
	public String retrieveIpAddressString() {
		return ipAddress == null ? null : ipAddress.getHostAddress();
	}

	/**
	 * Loads the device's data access layer profile for the protocol.
	 */
	public void loadDalProfile(DalProtocol protocol) {
		this.dalProtocol = protocol;
	}

	public DalProtocol getDalProtocol() {
		return dalProtocol;
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public InetAddress getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(InetAddress ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getIpAddressString() {
		return retrieveIpAddressString();
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDeviceDNS() {
		return deviceDNS;
	}

	public void setDeviceDNS(String deviceDNS) {
		this.deviceDNS = deviceDNS;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	public Date getDiscoveredDateTime() {
		return discoveredDateTime;
	}

	public void setDiscoveredDateTime(Date discoveredDateTime) {
		this.discoveredDateTime = discoveredDateTime;
	}

	public Date getLastKnownUpAt() {
		return lastKnownUpAt;
	}

	public void setLastKnownUpAt(Date lastKnownUpAt) {
		this.lastKnownUpAt = lastKnownUpAt;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRunningFrom() {
		return runningFrom;
	}

	public void setRunningFrom(String runningFrom) {
		this.runningFrom = runningFrom;
	}

	public String getManagedIp() {
		return managedIp;
	}

	public void setManagedIp(String managedIp) {
		this.managedIp = managedIp;
	}

	public String getSeenBy() {
		return seenBy;
	}

	public void setSeenBy(String seenBy) {
		this.seenBy = seenBy;
	}

	public String getTraps() {
		return traps;
	}

	public void setTraps(String traps) {
		this.traps = traps;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Map<String, Object> getOthers() {
		return others;
	}

	public void setOthers(Map<String, Object> others) {
		this.others = others;
	}

	public MessagingProfile getProfile() {
		return profile;
	}

	public void setProfile(MessagingProfile profile) {
		this.profile = profile;
	}

	@Override
	public String toString() {
		return "Device[id=" + instanceid + ", ip=" + retrieveIpAddressString() + ", mac=" + macAddress + ", name="
				+ name + ", status=" + status + "]";
	}
}
