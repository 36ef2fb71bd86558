package com.lorrero.ov.ngnms.management.filter;

/**
 * Whether a filter expression selects the objects that have or do not have the value.
 */
public enum Including {
	have, notHave
}
