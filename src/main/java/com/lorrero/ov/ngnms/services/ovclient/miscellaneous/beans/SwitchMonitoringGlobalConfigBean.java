/*
 * Holds a single switch monitoring flag as a primitive boolean. It is false after the no-argument
 * constructor and can never be null.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.io.Serializable;

/**
 * The switch monitoring settings: whether down switches are still polled.
 */
public class SwitchMonitoringGlobalConfigBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean monitorDownSwitches;

	public SwitchMonitoringGlobalConfigBean() {
	}

	/**
	 * Sets the flag in one step for callers that build the bean directly.
	 */
	public SwitchMonitoringGlobalConfigBean(boolean monitorDownSwitches) {
		this.monitorDownSwitches = monitorDownSwitches;
	}

	public boolean isMonitorDownSwitches() {
		return monitorDownSwitches;
	}

	public void setMonitorDownSwitches(boolean monitorDownSwitches) {
		this.monitorDownSwitches = monitorDownSwitches;
	}
}
