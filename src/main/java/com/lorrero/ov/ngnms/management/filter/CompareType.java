package com.lorrero.ov.ngnms.management.filter;

/**
 * How the values of a filter expression are compared.
 */
public enum CompareType {
	String
}
