package com.lorrero.ov.ngnms.domain.models;

/**
 * Target of a request sent to WMA.
 */
public enum RequestTargetType {
	AP_GROUP
}
