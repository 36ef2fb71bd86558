/*
 * Returns two counts as primitive ints. Both start at 0, so an answer whose setters were never
 * called reads the same as one reporting nothing retained.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

/**
 * Answer with the days of locator data and the end station records retained.
 */
public class LocatorDataRetentionResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private int retainedLocatorData;
	private int retainedEndStationRecord;

	public LocatorDataRetentionResponseObject() {
	}

	public int getRetainedLocatorData() {
		return retainedLocatorData;
	}

	public void setRetainedLocatorData(int retainedLocatorData) {
		this.retainedLocatorData = retainedLocatorData;
	}

	public int getRetainedEndStationRecord() {
		return retainedEndStationRecord;
	}

	public void setRetainedEndStationRecord(int retainedEndStationRecord) {
		this.retainedEndStationRecord = retainedEndStationRecord;
	}
}
