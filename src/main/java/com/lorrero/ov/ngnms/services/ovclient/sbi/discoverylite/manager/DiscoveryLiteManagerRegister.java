/*
 * Maps request classes to managers by simple class name, so classes sharing a simple name share
 * one entry, a later register replacing the earlier; lookup gives null for unregistered types.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

import java.util.HashMap;
import java.util.Map;

public class DiscoveryLiteManagerRegister {
	
	private Map<String, DiscoveryLiteManager> registry = new HashMap<>();

	public void register(Class<? extends DiscoveryRequestObject> requestType, DiscoveryLiteManager manager) {
		registry.put(requestType.getSimpleName(), manager);
	}
	
	public DiscoveryLiteManager lookup(Class<? extends DiscoveryRequestObject> requestType) {
		return registry.get(requestType.getSimpleName());
	}
}
