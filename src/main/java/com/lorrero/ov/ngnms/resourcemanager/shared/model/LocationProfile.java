package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.io.Serializable;

/** Where a backup is to be stored. */
public class LocationProfile implements Serializable {

	private static final long serialVersionUID = 1L;
}
