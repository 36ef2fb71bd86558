/*
 * Poll task contract that also exposes the identifier of one sub-task run.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

public interface IPollDevicesSubTask extends IPollDevicesTask{
	String getTaskId();
}
