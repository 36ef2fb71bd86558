package com.lorrero.ov.ngnms.discovery.response;

/** Status of an NG response. */
public enum ResponseStatus {
	FAIL
}
