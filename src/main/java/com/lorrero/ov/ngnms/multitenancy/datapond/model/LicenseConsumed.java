/*
 * Mutable bean whose map starts empty; setConsumed stores the given map itself, so a null or a map
 * the caller changes later is exactly what getConsumed returns.
 */
package com.lorrero.ov.ngnms.multitenancy.datapond.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * How many of each licence unit a tenant consumes.
 */
public class LicenseConsumed implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Integer> consumed = new HashMap<String, Integer>();

	public Map<String, Integer> getConsumed() {
		return consumed;
	}

	public void setConsumed(Map<String, Integer> consumed) {
		this.consumed = consumed;
	}
}
