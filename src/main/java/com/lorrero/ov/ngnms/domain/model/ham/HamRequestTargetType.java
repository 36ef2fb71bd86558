package com.lorrero.ov.ngnms.domain.model.ham;

/**
 * Target of a request sent to the HAM (UPAM) service.
 */
public enum HamRequestTargetType {
	HAM
}
