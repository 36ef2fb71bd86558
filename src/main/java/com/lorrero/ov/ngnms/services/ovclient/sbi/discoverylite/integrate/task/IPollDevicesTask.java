/*
 * Task contract for polling a set of devices under one trigger, exposing targets and count.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;

public interface IPollDevicesTask extends Task{
	String[] getPollingDevices();
	String getTriggerId();
	int getTotalDevicesCount();
}
