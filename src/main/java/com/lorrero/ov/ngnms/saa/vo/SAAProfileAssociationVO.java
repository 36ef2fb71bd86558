package com.lorrero.ov.ngnms.saa.vo;

import java.util.LinkedHashMap;
import java.util.Map;

/** The association of an SAA profile with switches, as the OV server reports it (its properties by name). */
public class SAAProfileAssociationVO extends SAAGenericVO {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public Map<String, Object> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, Object> properties) {
		this.properties = properties;
	}
}
