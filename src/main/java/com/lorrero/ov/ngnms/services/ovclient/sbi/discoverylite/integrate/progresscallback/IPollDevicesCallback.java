package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

import java.util.List;

/**
 * Generic interface for polling devices: ping devices, pollswitch (for both OvLegacy and Wma), discover devices.
 */
public interface IPollDevicesCallback {
	
	/**
	 * Called by the engine when an operation is completed or progressed.
	 * Expected call: one per device as each completion has to be updated into reporter.
	 * @param devId       device id  or  ipAddr.
	 * @param isSuccess   true: successful; false: has error.
	 * @param e           exception.
	 * @param flag        Depending on the process in progress, e.g. whether the device is up (true) or down (false).
	 */
	public void pollDevicesInProgress(String devId, boolean isSuccess, Exception e, boolean flag);
	
	/**
	 * Called by the engine when an operation is completed or progressed.
	 * Expected call: one per multiple devices [].
	 * @param devId       device id  or  ipAddr.
     * @param isSuccess   true: successful; false: has error.
	 * @param e           exception.
	 */
	public void pollDevicesInProgress(List<String> devId, boolean isSuccess, Exception e);
	
	/**
	 * Called by the engine when all jobs are done.
	 */
	public void pollDevicesDone();
	
	/**
	 * Called by pollDevicesInProgress() to get message when the process is done successfully.
	 * @return String   message.
	 */
	public String buildSuccessMessage();
	
	/**
	 * Called by pollDevicesInProgress() to get message when the process failed for some reason.
	 * @return String  message.
	 */
	public String buildFailMessage();	
}
