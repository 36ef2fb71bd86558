package com.lorrero.ov.ngnms.saa.vo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** The SAA statistics of a profile association, as the OV server reports them (their properties by name). */
public class SAAStatsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public Map<String, Object> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, Object> properties) {
		this.properties = properties;
	}
}
