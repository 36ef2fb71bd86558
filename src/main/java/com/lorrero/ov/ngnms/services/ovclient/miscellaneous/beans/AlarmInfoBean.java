package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The alarms of one severity level: the number of alarms of each switch for the pie chart
 * (the top switches and "other"), for the list chart, and the names the switches are shown with.
 */
public class AlarmInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String severity;
	private Map<String, Integer> pieChartInfo = new HashMap<String, Integer>();
	private Map<String, Integer> listChartInfo = new LinkedHashMap<String, Integer>();
	private Map<String, AlarmInfoFriendlyObject> chartData = new LinkedHashMap<String, AlarmInfoFriendlyObject>();

	public AlarmInfoBean() {
	}

	public AlarmInfoBean(String severity) {
		this.severity = severity;
	}

	/** Counts one more alarm of the switch with this address. */
	public void addDevices(String switchAddress) {
		Integer count = pieChartInfo.get(switchAddress);
		pieChartInfo.put(switchAddress, count == null ? 1 : count + 1);
	}

	public void addListChartInfo(String switchAddress, Integer count) {
		listChartInfo.put(switchAddress, count);
	}

	public void updateChartData(String switchAddress, AlarmInfoFriendlyObject data) {
		chartData.put(switchAddress, data);
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public Map<String, Integer> getPieChartInfo() {
		return pieChartInfo;
	}

	public Map<String, Integer> getListChartInfo() {
		return listChartInfo;
	}

	public Map<String, AlarmInfoFriendlyObject> getChartData() {
		return chartData;
	}
}
