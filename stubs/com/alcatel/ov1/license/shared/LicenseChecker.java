/* Stand-in for the OmniVista server client API (in-process, no OV server): LicenseChecker. */
package com.alcatel.ov1.license.shared;

/** Checks licence keys. No key is known to this process, so every key counts as expired. */
public final class LicenseChecker {

	private LicenseChecker() {
	}

	public static boolean isLicenseKeyExpired(String licenseKey) {
		return true;
	}
}
