/*
 * Spring Data derives findByDeviceId from its name, returning one PortsInfo or null.
 */
package com.lorrero.ov.ngnms.domain.repositories;

import com.lorrero.ov.ngnms.domain.model.PortsInfo;
import org.bson.types.ObjectId;

/**
 * Repository of PortsInfo documents.
 */
public interface PortsInfoRepository extends NGMongoRepository<PortsInfo, ObjectId> {

	PortsInfo findByDeviceId(ObjectId deviceId);
}
