package com.lorrero.ov.ngnms.management.filter;

/**
 * Whether a filter expression compares case sensitively.
 */
public enum CaseSensitive {
	caseSensitive, nonCaseSensitive
}
