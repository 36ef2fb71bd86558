package com.lorrero.ov.ngnms.domain.model.usermgmt;

import java.io.Serializable;

/**
 * An object type of a feature and the kind of value identifying its objects.
 */
public class ObjectTypeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String objectType;
	private String valueType;

	public ObjectTypeVO() {
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}
}
