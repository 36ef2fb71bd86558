/*
 * Lists the tenant ids held by a TenantInfoRepository, in the order findAll returns them.
 */
package com.lorrero.ov.ngnms.multitenancy.cloud.utils;

import com.lorrero.ov.ngnms.domain.feature.repositories.tenantmgmt.TenantInfoRepository;
import com.lorrero.ov.ngnms.domain.model.tenantmgmt.TenantInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tenant look-ups.
 */
public final class TenantUtils {

	private TenantUtils() {
	}

	/**
	 * @return the ids of the tenants the repository holds
	 */
	public static List<String> getAllTenantIds(TenantInfoRepository tenantInfoRepository) {
		List<String> tenantIds = new ArrayList<String>();
		List<TenantInfo> tenantInfos = tenantInfoRepository.findAll();
		// A null result from findAll yields an empty list instead of a NullPointerException; ids
		// are copied as they are, nulls and duplicates included.
		if (tenantInfos != null) {
			for (TenantInfo tenantInfo : tenantInfos) {
				tenantIds.add(tenantInfo.getTenantId());
			}
		}
		return tenantIds;
	}
}
