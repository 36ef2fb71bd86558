/*
 * Answer-side form of a trap responder: an id with its agent, trap type and responder, each with a
 * getter and setter.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;

public class TrapResponderResponseBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Uses the response agent bean, which carries an agent description and APGroupBean groups. The
	 * trap type and responder are the same types the request bean uses.
	 */
	private TrapResponderAgentResponseBean agent;
	private TrapResponderTrapTypeBean trapType;
	private TrapResponderResponderBean responder;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public TrapResponderAgentResponseBean getAgent()
	{
		return agent;
	}

	public void setAgent(TrapResponderAgentResponseBean agent)
	{
		this.agent = agent;
	}

	public TrapResponderTrapTypeBean getTrapType()
	{
		return trapType;
	}

	public void setTrapType(TrapResponderTrapTypeBean trapType)
	{
		this.trapType = trapType;
	}

	public TrapResponderResponderBean getResponder()
	{
		return responder;
	}

	public void setResponder(TrapResponderResponderBean responder)
	{
		this.responder = responder;
	}

}
