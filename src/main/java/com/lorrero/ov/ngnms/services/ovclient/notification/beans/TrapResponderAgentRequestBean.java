/*
 * Describes the agent side of a trap responder request: agent type, a start and end IP address,
 * and AP group names.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;
import java.util.List;

public class TrapResponderAgentRequestBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String agentType;
	private String agentStartIP;
	private String agentEndIP;
	private List<String> agentApGroup;

	/**
	 * Only getters exist, so every field is null unless filled outside these methods. The list
	 * getter returns the stored list itself.
	 */
	public String getAgentType()
	{
		return agentType;
	}

	public String getAgentStartIP()
	{
		return agentStartIP;
	}

	public String getAgentEndIP()
	{
		return agentEndIP;
	}

	public List<String> getAgentApGroup()
	{
		return agentApGroup;
	}

}
