package com.lorrero.ov.ngnms.mdnsssdp.repositories;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.MongoRepository;

import com.lorrero.ov.ngnms.mdnsssdp.model.dbaccess.MdnsDeviceConfig;

/** Repository of the mDNS/SSDP device configurations. */
public interface MdnsDeviceConfigRepository extends MongoRepository<MdnsDeviceConfig, ObjectId> {

	/** The edge configuration of the AP group. */
	MdnsDeviceConfig findEdgeConfigByApGroupName(String apGroupName);
}
