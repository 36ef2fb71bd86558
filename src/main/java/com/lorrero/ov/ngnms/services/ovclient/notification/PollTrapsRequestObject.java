/*
 * Request listing IPs to poll, plus an autopoll flag. Unlike the other request objects here it has
 * setters, so code can build and fill it; autopoll defaults to false.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.List;

public class PollTrapsRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private List<String> ips;
	private boolean autopoll;

	public List<String> getIps()
	{
		return ips;
	}

	public void setIps(List<String> ips)
	{
		this.ips = ips;
	}

	public boolean getAutopoll()
	{
		return autopoll;
	}

	public void setAutopoll(boolean autopoll)
	{
		this.autopoll = autopoll;
	}

}
