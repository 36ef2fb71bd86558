package com.lorrero.ov.ngnms.domain.models;

/**
 * Status of a response from WMA or HAM.
 */
public enum ResponseStatus {
	SUCCESS, FAIL
}
