/*
 * Request to cancel a discovery, naming it only by its trigger id, which stays null until set.
 */
package com.lorrero.ov.ngnms.discovery.request;

public class CancelDiscoveryRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;

	private String triggerId;

	public String getTriggerId() {
		return triggerId;
	}

	public void setTriggerId(String triggerId) {
		this.triggerId = triggerId;
	}
}
