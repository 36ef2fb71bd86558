/* Stand-in for the OmniVista server client API (in-process, no OV server): ILicenseManagerStandIn. */
package com.alcatel.ov1.license.shared;

/**
 * The licence manager of the in-process server: it holds no licence, knows no key (none is valid,
 * every one counts as expired, none grants devices or VMs) and refuses every renewal.
 */
public class ILicenseManagerStandIn implements ILicenseManager {

	@Override
	public LicenseDBRecord getCoreLicense() {
		return null;
	}

	@Override
	public LicenseDBRecord getVmmLicense() {
		return null;
	}

	@Override
	public String getLicenseVersion(String licenseString) {
		return null;
	}

	@Override
	public String getExpirationDate(String licenseString) {
		return null;
	}

	@Override
	public String getLicenseType(String licenseString) {
		return null;
	}

	@Override
	public int getMaxDiscItemsAllowed(String licenseString) {
		return 0;
	}

	@Override
	public int getCurrentMaxVmCount() {
		return 0;
	}

	@Override
	public int getCurrentMaxVmServerCount() {
		return 0;
	}

	@Override
	public boolean isValidLicense(String licenseString) {
		return false;
	}

	@Override
	public String getProductIDString(String licenseString) {
		return null;
	}

	@Override
	public boolean isLicenseExpired(String licenseString) {
		return true;
	}

	@Override
	public void updateLicense(String productId, String licenseString) throws Exception {
		throw new Exception("Licence renewal refused: the in-process server holds no licence and accepts none");
	}
}
