/* Stand-in for the OmniVista server client API (in-process, no OV server): StimulusAndResponseService. */
package com.alcatel.ov1.stimulusresponse.server;

import com.alcatel.ov1.stimulusresponse.shared.StimulusAndResponseCollection;

import java.util.HashMap;
import java.util.Map;

/** The trap responders of each tenant, in memory. */
public class StimulusAndResponseService {

	private static final StimulusAndResponseService INSTANCE = new StimulusAndResponseService();

	private final Map<String, StimulusAndResponseCollection> byTenant = new HashMap<String, StimulusAndResponseCollection>();

	public static StimulusAndResponseService instance() {
		return INSTANCE;
	}

	/** Makes the (empty) responder list of a tenant, unless it has one. */
	public synchronized void initTenantData(String tenantId) {
		if (!byTenant.containsKey(tenantId)) {
			byTenant.put(tenantId, new StimulusAndResponseCollection());
		}
	}

	public synchronized void clearTenantByCache(String tenantId) {
		byTenant.remove(tenantId);
	}

	public synchronized StimulusAndResponseCollection getTenantData(String tenantId) {
		return byTenant.get(tenantId);
	}
}
