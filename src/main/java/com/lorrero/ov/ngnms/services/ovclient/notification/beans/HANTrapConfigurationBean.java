/*
 * Serializable input of apGroups, a state and selected trap names. The getters return the stored
 * arrays themselves, so callers can alter them.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;

public class HANTrapConfigurationBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String[] apGroups;
	private String state;
	private String[] selectedTraps;

	public String[] getApGroups()
	{
		return apGroups;
	}

	public String getState()
	{
		return state;
	}

	public String[] getSelectedTraps()
	{
		return selectedTraps;
	}

}
