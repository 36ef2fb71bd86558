/*
 * Records one HAM service known to OV as a document of the "hamService" collection. It holds the
 * service's IP address, setup mode and up or down status. These three fields match those of
 * HamServiceInfo, which describes a service as HAM reports it.
 */
package com.lorrero.ov.ngnms.domain.model.ham;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A HAM service known to OV.
 */
@Document(collection = "hamService")
public class HamService {

	@Id
	private ObjectId instanceid;
	/**
	 * This unique index allows one stored service per IP address. Once the index exists, saving a
	 * second service with the same address fails.
	 */
	@Indexed(unique = true)
	private String ipAddress;
	private HamSetupMode setupMode;
	private HamServiceStatus serviceStatus;

	public HamService() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public HamSetupMode getSetupMode() {
		return setupMode;
	}

	public void setSetupMode(HamSetupMode setupMode) {
		this.setupMode = setupMode;
	}

	public HamServiceStatus getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(HamServiceStatus serviceStatus) {
		this.serviceStatus = serviceStatus;
	}
}
