package com.lorrero.ov.ngnms.domain.model.ham;

/**
 * Action of a request sent to the HAM (UPAM) service.
 */
public enum HamRequestAction {
	GET
}
