/*
 * Pairs a feature name and a feature type, both plain strings, with the list of PermissionsEnum
 * values (READ, WRITE) granted on it; UserRole keeps a list of these.
 */
package com.lorrero.ov.ngnms.domain.model.usermgmt;

import java.io.Serializable;
import java.util.List;

/**
 * Permissions a user role grants on a feature.
 */
public class FeatureAccess implements Serializable {

	/**
	 * Fixed at 1 so serialized forms stay readable as long as fields change compatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String feature;
	private String featureType;
	private List<PermissionsEnum> accessList;

	public FeatureAccess() {
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getFeatureType() {
		return featureType;
	}

	public void setFeatureType(String featureType) {
		this.featureType = featureType;
	}

	public List<PermissionsEnum> getAccessList() {
		return accessList;
	}

	public void setAccessList(List<PermissionsEnum> accessList) {
		this.accessList = accessList;
	}
}
