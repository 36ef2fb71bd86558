package com.lorrero.ov.ngnms.services.ovclient.wma;

import com.lorrero.ov.ngnms.licensing.api.LicenseException;
import com.lorrero.ov.ngnms.licensing.model.OVLicense;

/**
 * 
 * LicenseUtil for MTCloud use, which skips the HAP license validity checks
 * while keeping the HanLicenseUtil interface.
 * 
 *
 */
public class MTCloudHanLicenseUtil extends HanLicenseUtil{

	/*Here we keep the empty methods to ignore HAP license check*/
	@Override
	public void assertValidLicense(OVLicense hapLicense) throws LicenseException {
		return;
	}

	@Override
	public boolean validateLicense(OVLicense hapLicense) throws LicenseException {
		return true;
	}

	@Override
	public void assertValidLicenseNoLicenseExpirationCheck(OVLicense hapLicense) throws LicenseException {
		return;
	}

}
