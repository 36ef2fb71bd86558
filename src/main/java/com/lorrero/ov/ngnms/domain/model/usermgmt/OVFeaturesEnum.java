package com.lorrero.ov.ngnms.domain.model.usermgmt;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * OV features a user role can be granted, each with the object types whose access can be restricted.
 */
public enum OVFeaturesEnum {
	; // none named: no first-commit code or data names a network feature, object type or value type

	private final Set<OVObjectTypeEnum> setOVObjectTypeEnum;

	OVFeaturesEnum(OVObjectTypeEnum... objectTypes) {
		this.setOVObjectTypeEnum = objectTypes.length == 0 ? Collections.<OVObjectTypeEnum>emptySet()
				: Collections.unmodifiableSet(EnumSet.copyOf(Arrays.asList(objectTypes)));
	}

	public Set<OVObjectTypeEnum> getSetOVObjectTypeEnum() {
		return setOVObjectTypeEnum;
	}

	/**
	 * Object type of a feature, with the kinds of values that identify its objects.
	 */
	public enum OVObjectTypeEnum {
		;

		private final Set<OVObjectValueTypeEnum> oVObjectValueTypeEnums;

		OVObjectTypeEnum(OVObjectValueTypeEnum... valueTypes) {
			this.oVObjectValueTypeEnums = valueTypes.length == 0 ? Collections.<OVObjectValueTypeEnum>emptySet()
					: Collections.unmodifiableSet(EnumSet.copyOf(Arrays.asList(valueTypes)));
		}

		public Set<OVObjectValueTypeEnum> getOVObjectValueTypeEnums() {
			return oVObjectValueTypeEnums;
		}

		/**
		 * Kind of value that identifies an object of an object type.
		 */
		public enum OVObjectValueTypeEnum {
		}
	}
}
