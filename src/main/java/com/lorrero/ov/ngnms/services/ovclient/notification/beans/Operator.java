package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;

/**
 * The comparison operator of a trap filter condition, as the OV condition's operator value.
 */
public class Operator implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int value;

	public Operator()
	{
	}

	private Operator(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	public static Operator getOperatorByValue(int value)
	{
		return new Operator(value);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Operator && ((Operator) o).value == value;
	}

	@Override
	public int hashCode()
	{
		return value;
	}
}
