package com.lorrero.ov.ngnms.ag2.domain.model;

/** Where a RADIUS server definition comes from. */
public enum RadiusServerOrigin {
	HAM
}
