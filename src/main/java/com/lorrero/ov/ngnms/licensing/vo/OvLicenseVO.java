/*
 * Plain serializable value object pairing a product id with its licence key; fields are set
 * through setters, start out null, and either may be null.
 */
package com.lorrero.ov.ngnms.licensing.vo;

import java.io.Serializable;

/**
 * A licence as licence events carry it.
 */
public class OvLicenseVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private String licenseKey;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getLicenseKey() {
		return licenseKey;
	}

	public void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	@Override
	public String toString() {
		// The licence key is left out, so logging the object never prints the key.
		return "OvLicenseVO[productId=" + productId + "]";
	}
}
