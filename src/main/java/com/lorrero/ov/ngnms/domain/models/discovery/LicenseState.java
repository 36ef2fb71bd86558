package com.lorrero.ov.ngnms.domain.models.discovery;

/**
 * Whether a licence is available for an AP.
 */
public enum LicenseState {
	AVAILABLE, NOT_AVAILABLE
}
