package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

/**
 * How a trap filter condition joins the one before it (the OV condition's join operator value).
 */
public enum JoinOperator
{
	AND(0), OR(1);

	private final int value;

	private JoinOperator(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * @return the join operator of the OV value, null if none has it
	 */
	public static JoinOperator getTypeByValue(int value)
	{
		for (JoinOperator operator : values())
		{
			if (operator.value == value)
			{
				return operator;
			}
		}
		return null;
	}
}
