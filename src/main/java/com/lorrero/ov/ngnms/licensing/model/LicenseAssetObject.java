package com.lorrero.ov.ngnms.licensing.model;

import java.io.Serializable;

/**
 * A counted asset of a licence: how many are in use and how many the licence allows.
 */
public class LicenseAssetObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private int currentCount;
	private int maxCount;

	public int getCurrentCount() {
		return currentCount;
	}

	public void setCurrentCount(int currentCount) {
		this.currentCount = currentCount;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
}
