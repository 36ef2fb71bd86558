/* Stand-in for the OmniVista server client API (in-process, no OV server): ILicenseManager. */
package com.alcatel.ov1.license.shared;

/** The server's licence manager. */
public interface ILicenseManager {

	/** Product ids of the licensed parts; 0 is the core, 7 VM manager, 9 HAN (access points). */
	String[] PRODUCTS = { "OmniVista-Core", "PolicyView", "SecureView", "QuarantineManager", "VoIPView",
			"Locator", "UPAM", "VMManager", "ResourceManager", "HAN" };

	LicenseDBRecord getCoreLicense() throws Exception;

	LicenseDBRecord getVmmLicense() throws Exception;

	String getLicenseVersion(String licenseString) throws Exception;

	String getExpirationDate(String licenseString) throws Exception;

	String getLicenseType(String licenseString) throws Exception;

	int getMaxDiscItemsAllowed(String licenseString) throws Exception;

	int getCurrentMaxVmCount() throws Exception;

	int getCurrentMaxVmServerCount() throws Exception;

	boolean isValidLicense(String licenseString) throws Exception;

	String getProductIDString(String licenseString) throws Exception;

	boolean isLicenseExpired(String licenseString) throws Exception;

	void updateLicense(String productId, String licenseString) throws Exception;
}
