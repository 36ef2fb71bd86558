package com.lorrero.ov.ngnms.management;

import java.io.Serializable;

/**
 * A filter expression of a data management object query: left operand, operator, right operand.
 * Operands are written "@field::::" for a field and "Text::::value" for a text value.
 */
public class FilterExpression implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String left;
	private final String operator;
	private final String right;

	private FilterExpression(String left, String operator, String right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public static FilterExpression newExpression(String left, String operator, String right) {
		return new FilterExpression(left, operator, right);
	}

	public String getLeft() {
		return left;
	}

	public String getOperator() {
		return operator;
	}

	public String getRight() {
		return right;
	}

	@Override
	public String toString() {
		return left + " " + operator + " " + right;
	}
}
