/*
 * Wraps an injected HanLicenseUtil for the license checks and license-count changes, logging each
 * call before delegating it. The rebooted-AP check validates the HAP license, and only when it is
 * invalid asks the passed OvWmaOperationsImpl to delete the old device and send an AP-unlicensed
 * event, returning true. A valid license or a LicenseException leaves the device in place and
 * returns false.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.operations;

import com.lorrero.ov.ngnms.licensing.api.LicenseException;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.wma.HanLicenseUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DefaultOvWmaOperationsLicenseHelper implements OvWmaOperationsLicenseHelper {
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultOvWmaOperationsLicenseHelper.class);
	
	@Autowired
	private HanLicenseUtil hanLicenseUtil;

	/**
	 * The serial number is only logged, so every device gets the same answer from the shared
	 * license count.
	 */
	public boolean isHanLicenseCountPermits(String serialNumber) throws LicenseException {
		LOGGER.info("isHanLicenseCountPermits: {}", serialNumber);
		return hanLicenseUtil.isHanLicenseCountPermits();
	}

	public void consumeLicense(int number) throws LicenseException {
		LOGGER.info("consumeLicense: {}", number);
		hanLicenseUtil.consumeLicense(number);
	}

	public void reclaimLicense(int number) throws LicenseException {
		LOGGER.info("reclaimLicense: {}", number);
		hanLicenseUtil.reclaimLicense(number);
	}
	
	/**
	 * Synchronized so concurrent reboot handling on this helper validates and deletes one AP at a
	 * time.
	 */
	public synchronized boolean deleteRebootedApIfNeeded(String apModel, Device oldDevice, OvWmaOperationsImpl ovWmaOperationsImpl) {
		LOGGER.info("deleteRebootedAp: {}, {}", apModel, oldDevice);
		try {
			if (!hanLicenseUtil.validateLicense(hanLicenseUtil.getHapLicense())) {
				// The MAC is read before deletion so the event can still name the removed AP.
				String mac = oldDevice.getMacAddress();
				LOGGER.error("AP {} is just rebooted, while the AP license is invalid. "
						+ "Going to deletethe AP, reclaim (1) license count and send out AP Unlicensed event",
						mac);
				ovWmaOperationsImpl.deleteDevice(oldDevice);

				ovWmaOperationsImpl.sendAPUnlicensedEvent(mac);
				return true;
			}
		} catch (LicenseException e) {
			LOGGER.error("Error validating AP license", e);
		}
		return false;
	}

}
