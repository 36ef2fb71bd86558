package com.lorrero.ov.ngnms.saa.vo;

import java.util.LinkedHashMap;
import java.util.Map;

/** One SAA statistics record, as the OV server reports it (its properties by name). */
public class SAAStatVO extends SAAGenericVO {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public Map<String, Object> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, Object> properties) {
		this.properties = properties;
	}
}
