package com.lorrero.ov.ngnms.domain.model.ham;

/**
 * Status of a HAM service.
 */
public enum HamServiceStatus {
	UP, DOWN
}
