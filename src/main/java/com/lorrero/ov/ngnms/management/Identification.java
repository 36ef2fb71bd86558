package com.lorrero.ov.ngnms.management;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Identifies one object of a managed object collection by the values of its key fields.
 */
public class Identification implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public void addField(String name, Object value) {
		fields.put(name, value);
	}

	/**
	 * @return the key fields and their values
	 */
	public Map<String, Object> getFields() {
		return Collections.unmodifiableMap(fields);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Identification && fields.equals(((Identification) other).fields);
	}

	@Override
	public int hashCode() {
		return fields.hashCode();
	}

	@Override
	public String toString() {
		return "Identification" + fields;
	}
}
