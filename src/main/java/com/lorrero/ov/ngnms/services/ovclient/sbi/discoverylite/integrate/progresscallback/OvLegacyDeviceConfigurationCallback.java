/*
 * Turns per-device completion events of a configuration operation into reporter status messages
 * and progress. The operation code and optional image directory are fixed at construction and give
 * the operation name used in both success and failure texts. Each configDevicesInProgress call
 * reports one status and advances progress by one.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OvLegacyDeviceConfigurationCallback implements IConfigDevicesCallback {

	protected PollDevicesReporterIntegrator reporter;
	protected String triggerId;	
	protected Integer opCode;
	protected String loadImageDir;

	private final Logger LOGGER = LoggerFactory.getLogger(OvLegacyDeviceConfigurationCallback.class);	

	public OvLegacyDeviceConfigurationCallback(Integer opCode, PollDevicesReporterIntegrator reporter, String triggerId, String loadImageDir) {
		this.opCode = opCode;
		this.reporter = reporter;
		this.triggerId = triggerId;
		this.loadImageDir = loadImageDir;
	}	
	
	@Override
	public void configDevicesInProgress(String ipAddr, boolean isSuccess, Object obj) {
		// Success is decided by obj being null, not by isSuccess, which matches the interface
		// contract that a failure carries an Exception. buildFailMessage casts obj to Exception.
		if (obj == null) { 
			reporter.reportStatus(triggerId, ipAddr, buildSuccessMessage(obj));
	    } else {
			reporter.reportStatus(triggerId, ipAddr, buildFailMessage(obj));
	    }
		
		// Progress advances by one per device whether the device succeeded or failed.
		reporter.reportProgress(triggerId, 1);
	}

	@Override
	public void configDevicesDone() {
	}
	
	
	@Override	
	public String buildSuccessMessage(Object obj) {
		// With no op code, both the success and fail messages are empty strings.
		if (opCode == null) {
			return "";
		}
		StringBuilder message = new StringBuilder();
		String opName = getOpName(opCode, loadImageDir);

		message.append("Finished issuing command - ").append(opName).append(".");
		// Only restore and certify-synchro add the hint about watching notifications for the copy
		// on the switch.
		if (opCode.equals(IConfigDevicesCallback.OP_RESTORE) || opCode.equals(IConfigDevicesCallback.OP_CERTIFY_SYNCHRO)) {
			message.append(" Check Notification tab to see the progress of copy on the switch - enable chassisTrapsAlert trap to receive the notification.");
		}	
		
		return message.toString();
	}
	
	@Override
	public String buildFailMessage(Object obj) {
		if (opCode == null) {
			return "";
		}
		StringBuilder message = new StringBuilder();
		String opName = getOpName(opCode, loadImageDir);
		
		Exception e = (Exception)obj;
		// A null obj gives an empty fail message. Otherwise the message is the op name, a fixed
		// phrase and the exception message.
		if (e != null) {
			message.append(opName).append(" Errors were encountered. ").append(e.getMessage());
		}
		
		return message.toString();
	}
	
	/**
	 * Matches by value with compareTo, so an Integer instance equal to a constant still matches.
	 * Codes with no branch, including OP_UNKNOWN, give "Unknown". Both callers reject a null op
	 * before calling.
	 */
	private String getOpName(Integer op, String loadImageDir) {
		String message = "Unknown";

		if (IConfigDevicesCallback.OP_SAVE_TO_WORKING.compareTo(op) == 0) {
			message = "Save to " + workingRunning;
		} else if (IConfigDevicesCallback.OP_CERTIFY_SYNCHRO.compareTo(op) == 0) {
			message = "Save Working/Running to Certified";
		} else if (IConfigDevicesCallback.OP_SAVE_WORKING_TO_CERTIFIED.compareTo(op) == 0) {
			message = "Save Working/Running to Certified";
		} else if (IConfigDevicesCallback.OP_LOAD_WORKING.compareTo(op) == 0) {
			message = "Load from " + workingRunning;
		} else if (IConfigDevicesCallback.OP_LOAD_IMAGE_DIR.compareTo(op) == 0) {
			// Example: loadImageDir "working" gives "Load from /flash/working", "/flash/working"
			// is used as is, and null gives "Load from ...".
			if (loadImageDir != null) {
				if (loadImageDir.startsWith("/flash/")) {
					message = "Load from " + loadImageDir;					
				} else {
					message = "Load from /flash/" + loadImageDir;
				}
			} else {
				message = "Load from ...";
			}
		} else if (IConfigDevicesCallback.OP_LOAD_CERTIFIED.compareTo(op) == 0) {
			message = "Load from Certified";
		} else if (IConfigDevicesCallback.OP_RESET_ALL.compareTo(op) == 0) {
			message = "Reboot Entire Switch and Load from Certified";
		} else if (IConfigDevicesCallback.OP_SYNCHRO.compareTo(op) == 0) {
			message = "Synchronize CMM's";
		} else if (IConfigDevicesCallback.OP_RESTORE.compareTo(op) == 0) {
			message = "Restore Certified to " + workingRunning;
		} 
		
		return message;
	}

}
