package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the alarm counts by severity, with the top N switches of each severity;
 * the filter picks acknowledged or unacknowledged alarms (none: all).
 */
public class AlarmsInfoFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private AlarmFilter filter;
	private int topN;

	public AlarmsInfoFetchRequestObject() {
	}

	public AlarmFilter getFilter() {
		return filter;
	}

	public void setFilter(AlarmFilter filter) {
		this.filter = filter;
	}

	public int getTopN() {
		return topN;
	}

	public void setTopN(int topN) {
		this.topN = topN;
	}
}
