package com.lorrero.ov.ngnms.domain.model.topology;

/**
 * Where a topology link comes from: SPB discovery or created by hand.
 */
public enum LinkOrigin {
	ORIGIN_SPB, ORIGIN_MANUAL
}
