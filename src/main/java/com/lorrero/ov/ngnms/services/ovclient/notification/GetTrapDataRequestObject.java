/*
 * Describes a paged query for trap records. It gives a count, a TimeRange, an acknowledgement
 * state, an ALARM_REQ_TYPE filter, and lists of map ids, IPs, apGroups and severities to match.
 * NewNotificationsCountRequestObject also uses the nested enums and TimeRange, so changing them
 * affects both requests.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GetTrapDataRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	/**
	 * The primitive int fields default to 0 when not supplied, unlike the lists and enums, which
	 * default to null.
	 */
	private int count;
	private TimeRange timeRange;
	private ACKNOWLEDGE ack;
	private ALARM_REQ_TYPE filterBy;
	private List<String> mapIds;
	private List<String> ips;
	private List<String> apGroups;
	private List<String> severities;
	private int pageSize;
	private int pageNumber;

	public int getCount()
	{
		return count;
	}

	public TimeRange getTimeRange()
	{
		return timeRange;
	}

	public ACKNOWLEDGE getAck()
	{
		return ack;
	}

	public ALARM_REQ_TYPE getFilterBy()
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

	public int getPageSize()
	{
		return pageSize;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}

	public enum ACKNOWLEDGE
	{
		TRUE, FALSE, ALL
	}

	public enum ALARM_REQ_TYPE
	{
		ALL, MAP, IP, APGROUP, WMA
	}

	/** The period the traps were received in. */
	public static class TimeRange implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private Date after;
		private Date before;

		/**
		 * Returns the stored Date object itself; since Date is mutable, a caller that changes it
		 * changes this range.
		 */
		public Date getAfter()
		{
			return after;
		}

		public Date getBefore()
		{
			return before;
		}
	}
}
