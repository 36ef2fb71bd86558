/*
 * Wraps a list of AlarmInfoBean entries, each carrying its own severity string and per-switch
 * counts. The list is null until setAlarmInfo is called, and the id constructor passes
 * uniqueRequestId up.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the alarm counts by severity.
 */
public class AlarmsInfoFetchResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private List<AlarmInfoBean> alarmInfo;

	public AlarmsInfoFetchResponseObject() {
	}

	public AlarmsInfoFetchResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<AlarmInfoBean> getAlarmInfo() {
		return alarmInfo;
	}

	public void setAlarmInfo(List<AlarmInfoBean> alarmInfo) {
		this.alarmInfo = alarmInfo;
	}
}
