package com.lorrero.ov.ngnms.management.apgroupconfig;

import java.util.Map;

/**
 * Collects one kind of configuration of an access point group.
 */
public interface APGroupConfCollector {

	/**
	 * @return the configuration of the group, by name
	 */
	Map<String, Object> collectAPGroupConf(String apGroupName);

	/**
	 * Names this collector. Each implementation returns its own name.
	 */
	String getApGroupConfCollectorName();
}
