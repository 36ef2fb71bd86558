package com.lorrero.ov.ngnms.domain.model.topology;

/**
 * Status of a topology link.
 */
public enum LinkStatus {
	LINK_UP, LINK_DOWN
}
