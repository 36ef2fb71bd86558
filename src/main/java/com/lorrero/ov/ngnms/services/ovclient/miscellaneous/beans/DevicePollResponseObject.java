/*
 * Reports polled device addresses in successDevices and maps each failed address to its reason in
 * failureDevices. A separate errors string holds any general text. All three are null until set.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;
import java.util.Map;

/**
 * Answer with the devices polled and the devices that failed, with the reason.
 */
public class DevicePollResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private List<String> successDevices;
	/**
	 * Being a map, it keeps at most one reason per address; a second put for the same address
	 * replaces the first.
	 */
	private Map<String, String> failureDevices;
	private String errors;

	public DevicePollResponseObject() {
	}

	public DevicePollResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<String> getSuccessDevices() {
		return successDevices;
	}

	public void setSuccessDevices(List<String> successDevices) {
		this.successDevices = successDevices;
	}

	public Map<String, String> getFailureDevices() {
		return failureDevices;
	}

	public void setFailureDevices(Map<String, String> failureDevices) {
		this.failureDevices = failureDevices;
	}

	public String getErrors() {
		return errors;
	}

	public void setErrors(String errors) {
		this.errors = errors;
	}
}
