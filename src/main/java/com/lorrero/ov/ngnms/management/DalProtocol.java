package com.lorrero.ov.ngnms.management;

/**
 * Protocols a device's data access layer (DAL) profile can use.
 */
public enum DalProtocol {
	MESSAGING
}
