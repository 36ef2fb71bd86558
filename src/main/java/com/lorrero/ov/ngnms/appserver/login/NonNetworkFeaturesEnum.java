package com.lorrero.ov.ngnms.appserver.login;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The OmniVista features that are not network features (a role's access to them does not depend on the network
 * objects it may see).
 */
public enum NonNetworkFeaturesEnum {
	/** the OV administration features (OVAdminFeaturesEnum) */
	unugroups, audit, systemSettings;

	/** The names of the non-network features. */
	public static final Set<String> notNetworkFeatureValues;

	static {
		Set<String> names = new HashSet<String>();
		for (NonNetworkFeaturesEnum feature : values()) {
			names.add(feature.name());
		}
		notNetworkFeatureValues = Collections.unmodifiableSet(names);
	}
}
