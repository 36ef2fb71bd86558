/*
 * Contract for gathering the configuration of one AP group, given its id, into a single response
 * object.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.apgroupconfig;

import com.lorrero.ov.ngnms.domain.models.discovery.ApGroupConfigurationResponseObject;

public interface APGroupConfCollectorManager {
	public ApGroupConfigurationResponseObject collectAPGroupConf(String apGroupId);
}
