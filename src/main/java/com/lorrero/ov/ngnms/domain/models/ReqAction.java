package com.lorrero.ov.ngnms.domain.models;

/**
 * Action carried by a WMA event.
 */
public enum ReqAction {
	CREATE, UPDATE, DELETE, UNLICENSED
}
