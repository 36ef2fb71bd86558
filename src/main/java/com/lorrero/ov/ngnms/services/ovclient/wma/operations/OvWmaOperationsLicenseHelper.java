/*
 * License checks, license-count changes and rebooted-AP cleanup, implemented over a shared HAN
 * license counter or, for multi-tenant cloud, per-device premium marks.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.operations;

import com.lorrero.ov.ngnms.licensing.api.LicenseException;
import com.lorrero.ov.ngnms.management.Device;

public interface OvWmaOperationsLicenseHelper {
	public boolean isHanLicenseCountPermits(String serialNumber) throws LicenseException;
	
	
	public void consumeLicense(int number) throws LicenseException;
	
	public void reclaimLicense(int number) throws LicenseException;
	
	public boolean deleteRebootedApIfNeeded(String apModel, Device oldDevice, OvWmaOperationsImpl ovWmaOperationsImpl);

}
