/*
 * One filter condition: a field name string, an Operator, a compare value as text, and
 * CaseSensitive and Including settings from the filter package. All values are stored as given,
 * and each may be null when unset. Nothing here checks that the field name exists or that the
 * compare value suits the operator. FilterGroupBean collects these conditions.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import com.lorrero.ov.ngnms.management.filter.CaseSensitive;
import com.lorrero.ov.ngnms.management.filter.Including;

import java.io.Serializable;

public class FilterConditionsBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String field;
	private Operator operator;
	/**
	 * Kept as a string whatever the type of the field it is compared against.
	 */
	private String compareValue;
	private CaseSensitive caseSensitive;
	private Including included;

	public String getField()
	{
		return field;
	}

	public void setField(String field)
	{
		this.field = field;
	}

	public Operator getOperator()
	{
		return operator;
	}

	public void setOperator(Operator operator)
	{
		this.operator = operator;
	}

	public String getCompareValue()
	{
		return compareValue;
	}

	public void setCompareValue(String compareValue)
	{
		this.compareValue = compareValue;
	}

	public CaseSensitive getCaseSensitive()
	{
		return caseSensitive;
	}

	public void setCaseSensitive(CaseSensitive caseSensitive)
	{
		this.caseSensitive = caseSensitive;
	}

	public Including getIncluded()
	{
		return included;
	}

	public void setIncluded(Including included)
	{
		this.included = included;
	}

}
