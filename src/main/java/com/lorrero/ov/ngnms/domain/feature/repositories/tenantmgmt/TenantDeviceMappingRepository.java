/*
 * Repository of TenantDeviceMapping keyed by ObjectId, adding a lookup of the one mapping whose
 * vpnIP equals the given address string.
 */
package com.lorrero.ov.ngnms.domain.feature.repositories.tenantmgmt;

import com.lorrero.ov.ngnms.domain.model.tenantmgmt.TenantDeviceMapping;
import com.lorrero.ov.ngnms.domain.repositories.NGMongoRepository;
import org.bson.types.ObjectId;

/**
 * Repository of TenantDeviceMapping documents.
 */
public interface TenantDeviceMappingRepository extends NGMongoRepository<TenantDeviceMapping, ObjectId> {

	TenantDeviceMapping findByVpnIP(String vpnIP);
}
