package com.lorrero.ov.ngnms.domain.feature.repositories.tenantmgmt;

import com.lorrero.ov.ngnms.domain.model.tenantmgmt.TenantInfo;
import com.lorrero.ov.ngnms.domain.repositories.NGMongoRepository;
import org.bson.types.ObjectId;

/**
 * Repository of TenantInfo documents.
 */
public interface TenantInfoRepository extends NGMongoRepository<TenantInfo, ObjectId> {
}
