package com.lorrero.ov.ngnms.multitenancy.cloud.utils;

/**
 * Cloud licence settings.
 */
public final class CloudLicenseUtil {

	/** System property holding the number of switches a trial licence allows. */
	private static final String TRIAL_MAX_SWITCH_COUNT_PROPERTY = "cloud.license.trial.maxSwitchCount";

	private CloudLicenseUtil() {
	}

	/**
	 * @return the number of switches a trial licence allows, as set by the system property
	 *         {@value #TRIAL_MAX_SWITCH_COUNT_PROPERTY}; 0 (nothing allowed) when it is not set
	 */
	public static int getMaxSwitchCountForTrialLicense() {
		return Integer.getInteger(TRIAL_MAX_SWITCH_COUNT_PROPERTY, 0);
	}
}
