package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

/**
 * State asked for the traps configured on an OS6200 device ("ON"/"OFF"/"DELETE") and the value the OV trap
 * configuration takes for it.
 */
public enum TrapStateEnum6200
{
	TRAP_ON_STATE("ON", 1), TRAP_OFF_STATE("OFF", 2), TRAP_DELETE_STATE("DELETE", 3);

	private final String state;
	private final int value;

	private TrapStateEnum6200(String state, int value)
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
	public static TrapStateEnum6200 getTrapStateEnum6200(String state)
	{
		for (TrapStateEnum6200 trapState : values())
		{
			if (trapState.state.equalsIgnoreCase(state))
			{
				return trapState;
			}
		}
		throw new IllegalArgumentException("Unknown trap state: " + state);
	}
}
