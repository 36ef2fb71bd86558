/*
 * Spring Data derives each finder's query from its method name; each returns a single
 * AFNDeviceConfig, null when none matches, and fails when several match.
 */
package com.lorrero.ov.ngnms.domain.repositories;

import com.lorrero.ov.ngnms.domain.model.afn.AFNDeviceConfig;
import org.bson.types.ObjectId;

/**
 * Repository of AFNDeviceConfig documents.
 */
public interface AFNDeviceConfigRepository extends NGMongoRepository<AFNDeviceConfig, ObjectId> {

	AFNDeviceConfig findByApGroupName(String apGroupName);

	AFNDeviceConfig findByDeviceId(ObjectId deviceId);

	AFNDeviceConfig findByIpAddress(String ipAddress);

	AFNDeviceConfig findByIpAddressAndDeviceId(String ipAddress, ObjectId deviceId);
}
