/*
 * Asks how many notifications are new, using the same filter shape as GetTrapDataRequestObject. It
 * reuses that request's TimeRange, ACKNOWLEDGE and ALARM_REQ_TYPE types, plus map ids, IPs,
 * apGroups and severities. Unlike that request it carries no paging fields, and it adds a
 * timestamp for the newest trap already seen.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.List;

public class NewNotificationsCountRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private GetTrapDataRequestObject.TimeRange timeRange;
	private GetTrapDataRequestObject.ACKNOWLEDGE ack;
	private int count;
	private GetTrapDataRequestObject.ALARM_REQ_TYPE filterBy;
	private List<String> mapIds;
	private List<String> ips;
	private List<String> apGroups;
	private List<String> severities;
	/**
	 * A primitive long, so it is 0 when not supplied; this class does not fix its unit.
	 */
	private long mostRecentTrapTimestamp;

	public GetTrapDataRequestObject.TimeRange getTimeRange()
	{
		return timeRange;
	}

	public GetTrapDataRequestObject.ACKNOWLEDGE getAck()
	{
		return ack;
	}

	public int getCount()
	{
		return count;
	}

	public GetTrapDataRequestObject.ALARM_REQ_TYPE getFilterBy()
	{
		return filterBy;
	}

	public List<String> getMapIds()
	{
		return mapIds;
	}

	public List<String> getIps()
	{
		return ips;
	}

	public List<String> getApGroups()
	{
		return apGroups;
	}

	public List<String> getSeverities()
	{
		return severities;
	}

	public long getMostRecentTrapTimestamp()
	{
		return mostRecentTrapTimestamp;
	}

}
