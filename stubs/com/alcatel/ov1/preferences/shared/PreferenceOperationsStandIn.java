/* Stand-in for the OmniVista server client API (in-process, no OV server): PreferenceOperationsStandIn. */
package com.alcatel.ov1.preferences.shared;

import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Preferences kept in memory; a preference never written reads as null. */
public class PreferenceOperationsStandIn implements PreferenceOperations {

	private final Map<String, Serializable> values = new HashMap<String, Serializable>();

	@Override
	public Serializable readSystemPreference(String name) {
		return readSystemPreference(name, null);
	}

	@Override
	public synchronized Serializable readSystemPreference(String name, MultiTenancyCloudContext context) {
		return values.get(systemKey(name, context));
	}

	@Override
	public void writeSystemPreference(String name, Serializable value) {
		writeSystemPreference(name, value, null);
	}

	@Override
	public synchronized void writeSystemPreference(String name, Serializable value, MultiTenancyCloudContext context) {
		values.put(systemKey(name, context), value);
	}

	@Override
	public synchronized Serializable readUserPreference(String userName, String name) {
		// In this stub a user preference always reads as null, since the map is only ever written
		// under keys that begin with "system/".
		return values.get("user/" + userName + "/" + name);
	}

	private static String systemKey(String name, MultiTenancyCloudContext context) {
		String tenant = context == null || context.getTenantId() == null ? "" : context.getTenantId();
		return "system/" + tenant + "/" + name;
	}
}
