/*
 * Stores, for a device of a tenant, a document of the "tenantDeviceMapping" collection. It links a
 * serial number to a VPN IP, a device IP and a preferred IP. The class declares no unique index,
 * so this mapping does not itself stop two documents from having the same serial number.
 */
package com.lorrero.ov.ngnms.domain.model.tenantmgmt;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Addresses of a device of a tenant.
 */
@Document(collection = "tenantDeviceMapping")
public class TenantDeviceMapping {

	/**
	 * Spring Data maps this field to _id. It is null until the first save.
	 */
	@Id
	private ObjectId instanceid;
	private String serialNumber;
	private String vpnIP;
	private String deviceIP;
	private String preferredIP;

	public TenantDeviceMapping() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getVpnIP() {
		return vpnIP;
	}

	public void setVpnIP(String vpnIP) {
		this.vpnIP = vpnIP;
	}

	public String getDeviceIP() {
		return deviceIP;
	}

	public void setDeviceIP(String deviceIP) {
		this.deviceIP = deviceIP;
	}

	public String getPreferredIP() {
		return preferredIP;
	}

	public void setPreferredIP(String preferredIP) {
		this.preferredIP = preferredIP;
	}
}
