/*
 * Merges AP group configuration from a list of collectors into one response object: each collector
 * is asked in list order, and its key-value map is copied into the response's configurations map.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.apgroupconfig;

import com.lorrero.ov.ngnms.domain.models.discovery.ApGroupConfigurationResponseObject;
import com.lorrero.ov.ngnms.management.apgroupconfig.APGroupConfCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class APGroupConfCollectorManagerImpl implements
		APGroupConfCollectorManager {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(APGroupConfCollectorManagerImpl.class);

	/**
	 * Empty by default, so an instance from the no-argument constructor returns an empty
	 * configurations map until a list is set.
	 */
	private List<APGroupConfCollector> apGroupConfCollectors = new ArrayList<APGroupConfCollector>();

	public APGroupConfCollectorManagerImpl() {}

	public APGroupConfCollectorManagerImpl(
			List<APGroupConfCollector> apGroupConfCollectors) {
		this.apGroupConfCollectors = apGroupConfCollectors;
	}

	@Override
	public ApGroupConfigurationResponseObject collectAPGroupConf(
			String apGroupId) {

		// The other two response fields stay null; only the group id and the merged map are
		// filled.
		ApGroupConfigurationResponseObject apGroupConfigurationResponseObject = new ApGroupConfigurationResponseObject(
				apGroupId, new HashMap<String, Object>(), null, null);

		Map<String, Object> appAPGroupConf = null;
		for (APGroupConfCollector apGroupConfCollector : apGroupConfCollectors) {
			try {
				appAPGroupConf = apGroupConfCollector
						.collectAPGroupConf(apGroupId);
				// Later collectors win on duplicate keys: if the first returns {a=1} and the
				// second {a=2}, the response holds a=2.
				for (String confKey : appAPGroupConf.keySet()) {
					apGroupConfigurationResponseObject.getConfigurations()
							.put(confKey, appAPGroupConf.get(confKey));
				}
			} catch (Exception e) {
				// A collector that throws, or returns null so that keySet throws, is logged by
				// name and skipped; keys it already copied stay, and the remaining collectors
				// still run.
				LOGGER.error(
						"Error getting APGroup configuration of AP Group "
								+ apGroupId
								+ " by collector: "
								+ apGroupConfCollector
										.getApGroupConfCollectorName(), e);
			}
		}

		return apGroupConfigurationResponseObject;
	}

	public List<APGroupConfCollector> getApGroupConfCollectors() {
		return apGroupConfCollectors;
	}

	public void setApGroupConfCollectors(
			List<APGroupConfCollector> apGroupConfCollectors) {
		this.apGroupConfCollectors = apGroupConfCollectors;
	}
}
