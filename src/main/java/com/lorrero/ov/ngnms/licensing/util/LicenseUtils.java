package com.lorrero.ov.ngnms.licensing.util;

import java.util.regex.Pattern;

/**
 * Licence key checks.
 */
public class LicenseUtils {

	/** A licence key is a run of letters, digits and dashes, possibly grouped with blanks. */
	private static final Pattern KEY = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9\\- ]*$");

	/**
	 * @return true if the licence key is well formed; this does not check expiry
	 */
	public boolean isValidLicense(String licenseKey) {
		return licenseKey != null && KEY.matcher(licenseKey.trim()).matches();
	}
}
