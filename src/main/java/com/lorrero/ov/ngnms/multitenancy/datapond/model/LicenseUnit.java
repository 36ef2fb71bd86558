package com.lorrero.ov.ngnms.multitenancy.datapond.model;

import java.io.Serializable;

/**
 * One unit of a subscription licence (e.g. "OVCLD-SWCORE") and how many it allows.
 */
public class LicenseUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	private String unitId;
	private int maxCount;

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
}
