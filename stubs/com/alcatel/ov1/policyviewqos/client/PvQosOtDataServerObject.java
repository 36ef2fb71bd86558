/* Stand-in for the OmniVista server client API: PvQosOtDataServerObject, a one-touch QoS policy request for a data server. */
package com.alcatel.ov1.policyviewqos.client;

public class PvQosOtDataServerObject implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String serverIp;
	private boolean priorityChanged;
	private int status;

	public PvQosOtDataServerObject() {
	}

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public boolean isPriorityChanged() {
		return priorityChanged;
	}

	public void setPriorityChanged(boolean priorityChanged) {
		this.priorityChanged = priorityChanged;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
