/*
 * Spring Data maps this class to the MongoDB collection "MdnsDeviceConfig". Each document holds an
 * AP group name, the responder IP address for that group, and the group's configuration status.
 */
package com.lorrero.ov.ngnms.mdnsssdp.model.dbaccess;

import java.io.Serializable;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import com.lorrero.ov.ngnms.mdnsssdp.model.MdnsConfigurationStatus;

/** The mDNS/SSDP edge configuration of an AP group: its responder and whether it is applied. */
@Document(collection = "MdnsDeviceConfig")
public class MdnsDeviceConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Spring Data stores this field as the document's _id and generates an ObjectId for it when a
	 * document is inserted with it left null.
	 */
	@Id
	private ObjectId instanceid;
	private String apGroupName;
	private String responderIpAddress;
	/**
	 * Spring Data stores the enum by its constant name, for example "CHANGES".
	 */
	private MdnsConfigurationStatus configurationStatus;

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getApGroupName() {
		return apGroupName;
	}

	public void setApGroupName(String apGroupName) {
		this.apGroupName = apGroupName;
	}

	public String getResponderIpAddress() {
		return responderIpAddress;
	}

	public void setResponderIpAddress(String responderIpAddress) {
		this.responderIpAddress = responderIpAddress;
	}

	public MdnsConfigurationStatus getConfigurationStatus() {
		return configurationStatus;
	}

	public void setConfigurationStatus(MdnsConfigurationStatus configurationStatus) {
		this.configurationStatus = configurationStatus;
	}
}
