package com.lorrero.ov.ngnms.management;

/**
 * AFN licence status of a device.
 */
public enum DeviceAFNLicenseStatus {
	/**
	 * The only status, so code reading it has a single possible value.
	 */
	Licensed
}
