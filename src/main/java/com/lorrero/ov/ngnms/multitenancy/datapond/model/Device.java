package com.lorrero.ov.ngnms.multitenancy.datapond.model;

import java.io.Serializable;

/**
 * A device pre-provisioned in the data pond.
 */
public class Device implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serialNumber;
	private boolean markPremium;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * @return true when the device is marked premium (licensed)
	 */
	public boolean isMarkPremium() {
		return markPremium;
	}

	public void setMarkPremium(boolean markPremium) {
		this.markPremium = markPremium;
	}
}
