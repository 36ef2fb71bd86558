package com.lorrero.ov.ngnms.ztp.discovery.domain.repository;

import com.lorrero.ov.ngnms.domain.repositories.NGMongoRepository;
import com.lorrero.ov.ngnms.ztp.discovery.domain.model.AutoDiscoveryInfo;

import org.bson.types.ObjectId;

/** Repository of the ZTP auto-discovery information (no operation of its own is used by ovclient). */
public interface AutoDiscoveryInfoRepository extends NGMongoRepository<AutoDiscoveryInfo, ObjectId> {
}
