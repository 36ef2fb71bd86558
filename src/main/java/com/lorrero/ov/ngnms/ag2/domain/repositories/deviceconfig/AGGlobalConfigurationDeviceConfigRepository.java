package com.lorrero.ov.ngnms.ag2.domain.repositories.deviceconfig;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.MongoRepository;

import com.lorrero.ov.ngnms.ag2.domain.model.deviceconfig.AGGlobalConfigurationDeviceConfig;

/** Repository of the UPAM global configurations applied to devices. */
public interface AGGlobalConfigurationDeviceConfigRepository
		extends MongoRepository<AGGlobalConfigurationDeviceConfig, ObjectId> {
}
