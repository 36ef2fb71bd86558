package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

public interface IConfigDevicesCallback {

	/**
	 * Operation codes are boxed Integers created with new Integer, so each constant is its own
	 * instance. Compare them with equals or compareTo, never ==.
	 */
	public static Integer OP_UNKNOWN = new Integer(-1);
	public static Integer OP_CERTIFY_SYNCHRO = new Integer(2); 
	public static Integer OP_SAVE_WORKING_TO_CERTIFIED = new Integer(3); 
	public static Integer OP_SYNCHRO = new Integer(4); 
	public static Integer OP_RESTORE = new Integer(5); 
	public static Integer OP_LOAD_WORKING = new Integer(6);
	public static Integer OP_LOAD_IMAGE_DIR = new Integer(7); 
	public static Integer OP_LOAD_CERTIFIED = new Integer(100);
	public static Integer OP_SAVE_TO_WORKING = new Integer(101);
	public static Integer OP_RESET_ALL = new Integer(102);

	/**
	 * Shared label inside operation names, e.g. "Load from Working/Running".
	 */
	public static String workingRunning = "Working/Running" ;
	
	/**
	 * Called by the engine when an operation is completed or progressed.
	 * Expected call: one per device as each completion has to be updated into reporter.
	 * @param ipAddr     Managed IP address
	 * @param isSuccess  true: successful; false: has error.
	 * @param obj        Fail:    an Exception object that is thrown out for the error occured.
	 *                   Success: null
	 */
	public void configDevicesInProgress(String ipAddr, boolean isSuccess, Object obj);
	
	/**
	 * Called by the engine when all jobs are done. 
	 */
	public void configDevicesDone();
	
	/**
	 * Called by configDevicesInProgress to get message when the op is done successfully.
	 * @param obj   Result from the completion
	 * @return   String   message.
	 */
	public String buildSuccessMessage(Object obj);
	
	/**
	 * Called by confiDevicesInProgress to get message when the op fails.
	 * @param obj   Result from the completion
	 * @return String message.
	 */
	public String buildFailMessage(Object obj);	
	
}
