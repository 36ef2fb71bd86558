/*
 * Stores one client that HAM authenticated as a document of the "netForwardHAMObject" collection.
 * It covers the user type and name, and the device's name, IP, MAC, category, family and vendor.
 * It also holds the AP MAC, HAM IP, sponsor and visitor data, SSID, WLAN service, authentication
 * type and status, location and three time values. Every field is a plain property, and Spring
 * Data fills the id and the version on save.
 */
package com.lorrero.ov.ngnms.domain.model.locator;

import java.util.Date;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Version;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A client HAM authenticated (locator data).
 */
@Document(collection = "netForwardHAMObject")
public class NetForwardHAMObject {

	/**
	 * Spring Data maps this field to _id. It is null until the first save.
	 */
	@Id
	private ObjectId instanceid;
	/**
	 * Optimistic lock counter. The first save sets 0 and each later save increments it. Saving a
	 * copy whose version is behind the stored one throws OptimisticLockingFailureException rather
	 * than overwriting newer data.
	 */
	@Version
	private Long version;
	private String userType;
	private String userName;
	private String deviceName;
	private String deviceIP;
	private String deviceMAC;
	private String apMAC;
	private String hamIP;
	private String deviceCategory;
	private String deviceFamily;
	private String sponsorName;
	private String visitorName;
	private String visitorCompany;
	/**
	 * This field and authTimeStamp are stored as BSON dates. expiredAt below is a Long stored as a
	 * 64-bit integer, so a query on expiredAt compares numbers, not dates.
	 */
	private Date timeStamp;
	/**
	 * As a boxed Long, it is null, not 0, when never set. Unboxing it into a long then throws
	 * NullPointerException.
	 */
	private Long expiredAt;
	private Date authTimeStamp;
	private String macVendor;
	private String ssid;
	private String wlanService;
	private String authType;
	/**
	 * A plain string, unlike the enum-typed status of HamService, so any value the writer sets is
	 * stored as given.
	 */
	private String authStatus;
	private String physicalLocation;

	public NetForwardHAMObject() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceIP() {
		return deviceIP;
	}

	public void setDeviceIP(String deviceIP) {
		this.deviceIP = deviceIP;
	}

	public String getDeviceMAC() {
		return deviceMAC;
	}

	public void setDeviceMAC(String deviceMAC) {
		this.deviceMAC = deviceMAC;
	}

	public String getApMAC() {
		return apMAC;
	}

	public void setApMAC(String apMAC) {
		this.apMAC = apMAC;
	}

	public String getHamIP() {
		return hamIP;
	}

	public void setHamIP(String hamIP) {
		this.hamIP = hamIP;
	}

	public String getDeviceCategory() {
		return deviceCategory;
	}

	public void setDeviceCategory(String deviceCategory) {
		this.deviceCategory = deviceCategory;
	}

	public String getDeviceFamily() {
		return deviceFamily;
	}

	public void setDeviceFamily(String deviceFamily) {
		this.deviceFamily = deviceFamily;
	}

	public String getSponsorName() {
		return sponsorName;
	}

	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}

	public String getVisitorName() {
		return visitorName;
	}

	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
	}

	public String getVisitorCompany() {
		return visitorCompany;
	}

	public void setVisitorCompany(String visitorCompany) {
		this.visitorCompany = visitorCompany;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public Long getExpiredAt() {
		return expiredAt;
	}

	public void setExpiredAt(Long expiredAt) {
		this.expiredAt = expiredAt;
	}

	public Date getAuthTimeStamp() {
		return authTimeStamp;
	}

	public void setAuthTimeStamp(Date authTimeStamp) {
		this.authTimeStamp = authTimeStamp;
	}

	public String getMacVendor() {
		return macVendor;
	}

	public void setMacVendor(String macVendor) {
		this.macVendor = macVendor;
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
}
