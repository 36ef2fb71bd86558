/*
 * Groups a trap responder request under an id into its agent, trap type and responder parts.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;

public class TrapResponderRequestBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Only getters exist, so all four fields stay null unless filled outside these methods.
	 */
	private String id;
	private TrapResponderAgentRequestBean agent;
	private TrapResponderTrapTypeBean trapType;
	private TrapResponderResponderBean responder;

	public String getId()
	{
		return id;
	}

	public TrapResponderAgentRequestBean getAgent()
	{
		return agent;
	}

	public TrapResponderTrapTypeBean getTrapType()
	{
		return trapType;
	}

	public TrapResponderResponderBean getResponder()
	{
		return responder;
	}

}
