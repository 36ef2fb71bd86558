package com.lorrero.ov.ngnms.multitenancy.cloud.utils;

/**
 * Cloud licence settings.
 */
public final class CloudLicenseUtil {

	/**
	 * Switches a trial licence allows. The NG licensing service grants trial allowances; none is granted here, and no
	 * setting changes that.
	 */
	private static final int TRIAL_MAX_SWITCH_COUNT = 0;

	private CloudLicenseUtil() {
	}

	/** @return the number of switches a trial licence allows */
	public static int getMaxSwitchCountForTrialLicense() {
		return TRIAL_MAX_SWITCH_COUNT;
	}
}
