package com.lorrero.ov.ngnms.licensing.util;

import com.alcatel.ov1.services.shared.ServiceFactory;

/**
 * Licence key checks.
 */
public class LicenseUtils {

	/**
	 * @return true if the licence authority (the OV server's licence manager) knows the key as a valid licence; this
	 *         does not check expiry
	 */
	public boolean isValidLicense(String licenseKey) {
		try {
			return licenseKey != null && ServiceFactory.instance().getLicenseRemoteOperations().isValidLicense(licenseKey);
		} catch (Exception e) {
			return false;
		}
	}
}
