/*
 * Multi-tenant cloud variant: the permit check loads the device by serial number from the
 * pre-provisioning datapond and returns its premium mark. Consume and reclaim only log, and
 * rebooted-AP deletion only logs and returns false, so no license count changes here.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.operations;

import com.lorrero.ov.ngnms.licensing.api.LicenseException;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.Device;
import com.lorrero.ov.ngnms.preprovisioning.datapond.PreProvisioningDatapondServiceBroker;
import com.lorrero.ov.ngnms.services.ovclient.cloud.tenantmgmt.TenantLicenseUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MTCloudOvWmaOperationsLicenseHelper implements OvWmaOperationsLicenseHelper {
	private static final Logger LOGGER = LoggerFactory.getLogger(MTCloudOvWmaOperationsLicenseHelper.class);
	
	@Autowired
	private TenantLicenseUtil tenantLicenseUtil;

	@Autowired
	private PreProvisioningDatapondServiceBroker preProvisioningDatapondServiceBroker;
	
	@Override
	public boolean isHanLicenseCountPermits(String serialNumber) throws LicenseException {
		// Any failure, including a null device from the lookup causing a NullPointerException on
		// the mark read, is logged as a warning and answered with false.
		try {
			Device device = preProvisioningDatapondServiceBroker.getDeviceBySerialNumber(serialNumber);
			LOGGER.debug("isHanLicenseCountPermits (tenant={}): {} --> {}", MultiTenancyUtils.getTenantId(), serialNumber, device.isMarkPremium());
			return device.isMarkPremium();
		} catch (Exception e) {
			LOGGER.warn("There are problems while access to preProvisioningDatapondServiceBroker.getDeviceBySerialNumber(serialNumber). {}", e);
		}
		return false;
	}

	@Override
	public void consumeLicense(int number) throws LicenseException {
		LOGGER.info("consumeLicense: {} --> Do nothing", number);
	}

	@Override
	public void reclaimLicense(int number) throws LicenseException {
		LOGGER.info("reclaimLicense: {} --> Do nothing", number);
	}
	/**
	 * The management Device is fully qualified because the imported datapond Device would
	 * otherwise be matched, breaking the interface signature.
	 */
	@Override
	public boolean deleteRebootedApIfNeeded(String apModel, com.lorrero.ov.ngnms.management.Device oldDevice,
			OvWmaOperationsImpl ovWmaOperationsImpl) {
		LOGGER.info("deleteRebootedAp: {}, {} --> Do nothing", apModel, oldDevice);
		return false;
	}

}
