package com.lorrero.ov.ngnms.management.filter;

import java.io.Serializable;

/**
 * One condition of a filter: the objects whose field compares to the value (or not).
 */
public class Expression implements Serializable {

	private static final long serialVersionUID = 1L;

	private String field;
	private Operator operator;
	private String compareValue;
	private CompareType compareType;
	private CaseSensitive caseSensitive;
	private Including included;
	private boolean checkExist;
	private boolean marked;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public Operator getOperator() {
		return operator;
	}

	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	public String getCompareValue() {
		return compareValue;
	}

	public void setCompareValue(String compareValue) {
		this.compareValue = compareValue;
	}

	public CompareType getCompareType() {
		return compareType;
	}

	public void setCompareType(CompareType compareType) {
		this.compareType = compareType;
	}

	public CaseSensitive getCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(CaseSensitive caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public Including getIncluded() {
		return included;
	}

	public void setIncluded(Including included) {
		this.included = included;
	}

	/**
	 * @return whether the field must exist on the objects
	 */
	public boolean isCheckExist() {
		return checkExist;
	}

	public void setCheckExist(boolean checkExist) {
		this.checkExist = checkExist;
	}

	/**
	 * @return whether the objects the expression selects are marked (highlighted) in the views
	 */
	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}
}
