package com.lorrero.ov.ngnms.saa.responseobjects;

/** The operation an SAA response reports on. */
public enum SAAOperation {
	CREATE, UPDATE, DELETE
}
