/*
 * Requests a browse of one or more end stations. Each array element names a switch and its
 * slot/port list, and the array is null until setEndStations is called.
 */
package com.lorrero.ov.ngnms.services.ovclient.locator.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class LocatorBrowseRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private LocatorEndStationRequest[] endStations;

	public LocatorEndStationRequest[] getEndStations()
	{
		return endStations;
	}

	public void setEndStations(LocatorEndStationRequest[] endStations)
	{
		this.endStations = endStations;
	}

}
