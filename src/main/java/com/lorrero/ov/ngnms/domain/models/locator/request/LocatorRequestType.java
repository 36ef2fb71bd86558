package com.lorrero.ov.ngnms.domain.models.locator.request;

/**
 * Kind of locator request sent to WMA.
 */
public enum LocatorRequestType {
	POLL
}
