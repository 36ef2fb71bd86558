package com.lorrero.ov.ngnms.ag2.requestobjects;

/** The kinds of targets of a UPAM device configuration. */
public enum AGDeviceType {
	/**
	 * The only kind. Renaming it changes the name that valueOf and serialized forms use.
	 */
	AP_GROUP
}
