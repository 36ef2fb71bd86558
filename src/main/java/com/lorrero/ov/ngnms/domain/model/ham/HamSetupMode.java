package com.lorrero.ov.ngnms.domain.model.ham;

/**
 * Setup mode of a HAM service.
 */
public enum HamSetupMode {
	STANDALONE
}
