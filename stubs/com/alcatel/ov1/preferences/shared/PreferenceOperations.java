/* Stand-in for the OmniVista server client API (in-process, no OV server): PreferenceOperations. */
package com.alcatel.ov1.preferences.shared;

import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;

import java.io.Serializable;

/** System-wide and per-user preferences of the server (system ones optionally per tenant). */
public interface PreferenceOperations {

	Serializable readSystemPreference(String name) throws Exception;

	Serializable readSystemPreference(String name, MultiTenancyCloudContext context) throws Exception;

	void writeSystemPreference(String name, Serializable value) throws Exception;

	void writeSystemPreference(String name, Serializable value, MultiTenancyCloudContext context) throws Exception;

	Serializable readUserPreference(String userName, String name) throws Exception;
}
