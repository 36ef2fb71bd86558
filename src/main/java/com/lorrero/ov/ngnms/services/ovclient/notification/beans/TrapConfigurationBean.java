/*
 * Carries a trap configuration request: target IP addresses, protocol, save option, requested
 * state and the selected traps.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;

public class TrapConfigurationBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String[] ip;
	private String protocol;
	private String saveOption;
	private String state;
	private String[] selectedTraps;

	/**
	 * There are no setters or constructor, so the fields stay null unless filled outside these
	 * methods. The array getters return the stored arrays themselves, so callers share them.
	 */
	public String[] getIp()
	{
		return ip;
	}

	public String getProtocol()
	{
		return protocol;
	}

	public String getSaveOption()
	{
		return saveOption;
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
