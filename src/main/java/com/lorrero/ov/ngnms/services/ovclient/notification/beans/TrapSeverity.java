package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

/**
 * Severity of a trap: its name as shown and its OV value.
 */
public enum TrapSeverity
{
	NORMAL("Normal", 1), WARNING("Warning", 2), MINOR("Minor", 3), MAJOR("Major", 4), CRITICAL("Critical", 5);

	private final String name;
	private final int value;

	private TrapSeverity(String name, int value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * @return the severity of the OV value, null if none has it
	 */
	public static TrapSeverity getTrapSeverity(int value)
	{
		for (TrapSeverity severity : values())
		{
			if (severity.value == value)
			{
				return severity;
			}
		}
		return null;
	}

	/**
	 * @return the severity of the name (case ignored), null if none has it
	 */
	public static TrapSeverity getTrapSeverity(String name)
	{
		for (TrapSeverity severity : values())
		{
			if (severity.name.equalsIgnoreCase(name))
			{
				return severity;
			}
		}
		return null;
	}
}
