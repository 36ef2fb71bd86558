package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

/**
 * State asked for the traps configured on a device ("ON"/"OFF") and the value the OV trap configuration takes for it.
 */
public enum TrapStateEnum
{
	TRAP_ON_STATE("ON", 1), TRAP_OFF_STATE("OFF", 2);

	private final String state;
	private final int value;

	private TrapStateEnum(String state, int value)
	{
		this.state = state;
		this.value = value;
	}

	public String getState()
	{
		return state;
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * @throws IllegalArgumentException if no state has the name
	 */
	public static TrapStateEnum getTrapStateEnum(String state)
	{
		for (TrapStateEnum trapState : values())
		{
			if (trapState.state.equalsIgnoreCase(state))
			{
				return trapState;
			}
		}
		throw new IllegalArgumentException("Unknown trap state: " + state);
	}
}
