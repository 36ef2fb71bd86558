/*
 * Answer-side counterpart of TrapResponderAgentRequestBean. It adds an agent description and
 * carries AP groups as APGroupBean objects rather than the request's plain strings. Every field
 * has a getter and setter, and TrapResponderResponseBean holds one of these as its agent.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;
import java.util.List;

public class TrapResponderAgentResponseBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String agentDescription;
	private String agentType;
	/**
	 * Start and end IP addresses are kept as the strings given; this class checks neither their
	 * format nor their order.
	 */
	private String agentStartIP;
	private String agentEndIP;
	/**
	 * Null until set. The setter stores the caller's list, not a copy.
	 */
	private List<APGroupBean> agentApGroup;

	public String getAgentDescription()
	{
		return agentDescription;
	}

	public void setAgentDescription(String agentDescription)
	{
		this.agentDescription = agentDescription;
	}

	public String getAgentType()
	{
		return agentType;
	}

	public void setAgentType(String agentType)
	{
		this.agentType = agentType;
	}

	public String getAgentStartIP()
	{
		return agentStartIP;
	}

	public void setAgentStartIP(String agentStartIP)
	{
		this.agentStartIP = agentStartIP;
	}

	public String getAgentEndIP()
	{
		return agentEndIP;
	}

	public void setAgentEndIP(String agentEndIP)
	{
		this.agentEndIP = agentEndIP;
	}

	public List<APGroupBean> getAgentApGroup()
	{
		return agentApGroup;
	}

	public void setAgentApGroup(List<APGroupBean> agentApGroup)
	{
		this.agentApGroup = agentApGroup;
	}

}
