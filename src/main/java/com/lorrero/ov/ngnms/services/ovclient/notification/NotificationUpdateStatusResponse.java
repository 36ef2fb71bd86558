/*
 * Reports per-item status codes in a map, plus a raw response string. The map's keys are typed
 * Object, so any key type fits, and lookups depend on that type's equals and hashCode. The setter
 * stores the caller's map itself.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

import java.util.Map;

public class NotificationUpdateStatusResponse extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private Map<Object, Integer> multiStatusMap;
	private String ovResponseObject;

	public Map<Object, Integer> getMultiStatusMap()
	{
		return multiStatusMap;
	}

	public void setMultiStatusMap(Map<Object, Integer> multiStatusMap)
	{
		this.multiStatusMap = multiStatusMap;
	}

	public String getOvResponseObject()
	{
		return ovResponseObject;
	}

	public void setOvResponseObject(String ovResponseObject)
	{
		this.ovResponseObject = ovResponseObject;
	}

}
