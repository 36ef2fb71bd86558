/*
 * Spring Data Mongo repository for FirmwareInfo documents keyed by ObjectId.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.repository;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.MongoRepository;

import com.lorrero.ov.ngnms.resourcemanager.shared.model.FirmwareInfo;

/** Repository of the firmware available for upgrades. */
public interface FirmwareInfoRepository extends MongoRepository<FirmwareInfo, ObjectId> {

	/**
	 * A query derived from the method name, matching the fwKey property; it returns null when no
	 * document matches.
	 */
	FirmwareInfo findByFwKey(String fwKey);
}
