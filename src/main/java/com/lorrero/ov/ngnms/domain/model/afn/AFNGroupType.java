package com.lorrero.ov.ngnms.domain.model.afn;

/**
 * Kind of an AFN application group: flow-profile, application monitoring, deep packet inspection, or both.
 */
public enum AFNGroupType {
	FP, MON, DPI, MONDPI
}
