package com.lorrero.ov.ngnms.licensing.model;

import java.io.Serializable;

/**
 * The asset of an access point (HAP) licence: the access point devices it allows.
 */
public class APLicenseAsset implements Serializable {

	private static final long serialVersionUID = 1L;

	private LicenseAssetObject apDeviceAsset;

	public LicenseAssetObject getAPDeviceAsset() {
		return apDeviceAsset;
	}

	public void setAPDeviceAsset(LicenseAssetObject apDeviceAsset) {
		this.apDeviceAsset = apDeviceAsset;
	}
}
