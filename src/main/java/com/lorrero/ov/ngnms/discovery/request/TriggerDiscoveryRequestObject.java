/*
 * Request to start a discovery, carrying the DiscoveryInfo that describes it, a sub task name and
 * the trigger id. toString prints all three, the info through its own toString.
 */
package com.lorrero.ov.ngnms.discovery.request;

import com.lorrero.ov.ngnms.discovery.DiscoveryInfo;

public class TriggerDiscoveryRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private DiscoveryInfo info;
	private String subTask;
	private String triggerId;

	@Override
	public String toString() {
		// A null info prints as "null".
		return "TriggerDiscoveryRequestObject[" + triggerId + ", " + subTask + ", " + info + "]";
	}

	public DiscoveryInfo getInfo() {
		return info;
	}

	public void setInfo(DiscoveryInfo info) {
		this.info = info;
	}

	public String getSubTask() {
		return subTask;
	}

	public void setSubTask(String subTask) {
		this.subTask = subTask;
	}

	public String getTriggerId() {
		return triggerId;
	}

	public void setTriggerId(String triggerId) {
		this.triggerId = triggerId;
	}
}
