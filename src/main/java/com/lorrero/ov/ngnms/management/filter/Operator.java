package com.lorrero.ov.ngnms.management.filter;

/**
 * Operator of a filter expression; its value is its code in OmniVista conditions.
 */
public enum Operator {
	equals;

	public int getValue() {
		return ordinal();
	}

	/**
	 * @return the operator of the code, null for an unknown code
	 */
	public static Operator getOperatorByValue(int value) {
		for (Operator operator : values()) {
			if (operator.getValue() == value) {
				return operator;
			}
		}
		return null;
	}
}
