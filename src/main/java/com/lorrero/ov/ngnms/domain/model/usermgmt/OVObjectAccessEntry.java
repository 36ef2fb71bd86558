/*
 * One object-level access rule: a feature, one of its object types, a value type, the
 * PermissionsEnum values granted, and the values naming the objects. UserRole keeps these as
 * objectAccessRules.
 */
package com.lorrero.ov.ngnms.domain.model.usermgmt;

import java.io.Serializable;
import java.util.List;

/**
 * Permissions a user role grants on the listed objects of an object type.
 */
public class OVObjectAccessEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private OVFeaturesEnum ovFeature;
	private OVFeaturesEnum.OVObjectTypeEnum ovObjectType;
	/**
	 * The setters store each enum as given; nothing checks that this value type is in the object
	 * type's set, or that the object type is in the feature's set.
	 */
	private OVFeaturesEnum.OVObjectTypeEnum.OVObjectValueTypeEnum ovObjectValueType;
	private List<PermissionsEnum> accessList;
	/**
	 * This is a raw List, so element types are not checked at compile time.
	 */
	private List value;

	public OVObjectAccessEntry() {
	}

	public OVFeaturesEnum getOvFeature() {
		return ovFeature;
	}

	public void setOvFeature(OVFeaturesEnum ovFeature) {
		this.ovFeature = ovFeature;
	}

	public OVFeaturesEnum.OVObjectTypeEnum getOvObjectType() {
		return ovObjectType;
	}

	public void setOvObjectType(OVFeaturesEnum.OVObjectTypeEnum ovObjectType) {
		this.ovObjectType = ovObjectType;
	}

	public OVFeaturesEnum.OVObjectTypeEnum.OVObjectValueTypeEnum getOvObjectValueType() {
		return ovObjectValueType;
	}

	public void setOvObjectValueType(OVFeaturesEnum.OVObjectTypeEnum.OVObjectValueTypeEnum ovObjectValueType) {
		this.ovObjectValueType = ovObjectValueType;
	}

	public List<PermissionsEnum> getAccessList() {
		return accessList;
	}

	public void setAccessList(List<PermissionsEnum> accessList) {
		this.accessList = accessList;
	}

	public List getValue() {
		return value;
	}

	public void setValue(List value) {
		this.value = value;
	}
}
