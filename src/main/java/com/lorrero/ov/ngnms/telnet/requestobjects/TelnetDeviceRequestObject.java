/*
 * Adds the target devices and an optional schedule to the generic telnet request, which already
 * carries the request type, the object type and the value objects.
 */
package com.lorrero.ov.ngnms.telnet.requestobjects;

import java.util.List;

import com.lorrero.ov.ngnms.telnet.vo.TelnetDeviceVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetSchedulerVO;

/** A telnet request run on devices (send a script now or on a schedule). */
public class TelnetDeviceRequestObject extends TelnetGenericRequestObject {

	private static final long serialVersionUID = 1L;

	private List<TelnetDeviceVO> devices;
	private TelnetSchedulerVO schedule;

	public TelnetDeviceRequestObject() {
	}

	/**
	 * Passes both types up to TelnetRequestObject. The devices, the schedule and the value objects
	 * stay null until set.
	 */
	public TelnetDeviceRequestObject(TelnetRequestType requestType, TelnetObjectType objectType) {
		super(requestType, objectType);
	}

	public List<TelnetDeviceVO> getDevices() {
		return devices;
	}

	public void setDevices(List<TelnetDeviceVO> devices) {
		this.devices = devices;
	}

	public TelnetSchedulerVO getSchedule() {
		return schedule;
	}

	public void setSchedule(TelnetSchedulerVO schedule) {
		this.schedule = schedule;
	}
}
