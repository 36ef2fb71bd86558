/*
 * Stores one client that an AP reported as a document of the "arpWMAObject" collection. It covers
 * the client's MAC, IP and name, and the AP's MAC, IP, names and domain. It also holds the port
 * speed, VLAN, authenticated user, UNP, SSID, WLAN service, location and a time stamp. Every field
 * is a plain property, and Spring Data fills the id and the version on save.
 */
package com.lorrero.ov.ngnms.domain.model.locator;

import java.util.Date;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Version;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A client an AP reported to WMA (ARP entry of the locator).
 */
@Document(collection = "arpWMAObject")
public class ArpWMAObject {

	/**
	 * Spring Data maps this field to _id. It is null until the first save.
	 */
	@Id
	private ObjectId instanceid;
	@Version
	private Long version;
	private String clientMAC;
	private String clientIP;
	private String clientName;
	private String apMAC;
	private String apIP;
	private String apName;
	private String apDNSName;
	private String domain;
	/**
	 * As an int, it is 0 when never set, so an unset speed cannot be told apart from a reported
	 * zero.
	 */
	private int portSpeed;
	/**
	 * Also 0 when never set, like portSpeed.
	 */
	private int vlanID;
	private String authUser;
	private String apUNP;
	private String ssid;
	private String wlanService;
	private String physicalLocation;
	/**
	 * The getter returns this Date object itself, so changing it changes the record.
	 */
	private Date timeStamp;

	public ArpWMAObject() {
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

	public String getClientMAC() {
		return clientMAC;
	}

	public void setClientMAC(String clientMAC) {
		this.clientMAC = clientMAC;
	}

	public String getClientIP() {
		return clientIP;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getApMAC() {
		return apMAC;
	}

	public void setApMAC(String apMAC) {
		this.apMAC = apMAC;
	}

	public String getApIP() {
		return apIP;
	}

	public void setApIP(String apIP) {
		this.apIP = apIP;
	}

	public String getApName() {
		return apName;
	}

	public void setApName(String apName) {
		this.apName = apName;
	}

	public String getApDNSName() {
		return apDNSName;
	}

	public void setApDNSName(String apDNSName) {
		this.apDNSName = apDNSName;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public int getPortSpeed() {
		return portSpeed;
	}

	public void setPortSpeed(int portSpeed) {
		this.portSpeed = portSpeed;
	}

	public int getVlanID() {
		return vlanID;
	}

	public void setVlanID(int vlanID) {
		this.vlanID = vlanID;
	}

	public String getAuthUser() {
		return authUser;
	}

	public void setAuthUser(String authUser) {
		this.authUser = authUser;
	}

	public String getApUNP() {
		return apUNP;
	}

	public void setApUNP(String apUNP) {
		this.apUNP = apUNP;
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

	public String getPhysicalLocation() {
		return physicalLocation;
	}

	public void setPhysicalLocation(String physicalLocation) {
		this.physicalLocation = physicalLocation;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}
}
