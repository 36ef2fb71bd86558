/* Stand-in for the OmniVista server client API (in-process, no OV server): LicenseDBRecord. */
package com.alcatel.ov1.license.shared;

import java.io.Serializable;

/** A stored licence: its product and key. */
public class LicenseDBRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String productId;
	private final String licenseString;

	public LicenseDBRecord(String productId, String licenseString) {
		this.productId = productId;
		this.licenseString = licenseString;
	}

	public String getProductId() {
		return productId;
	}

	public String getLicenseString() {
		return licenseString;
	}
}
