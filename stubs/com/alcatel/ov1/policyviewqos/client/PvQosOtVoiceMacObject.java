/* Stand-in for the OmniVista server client API: PvQosOtVoiceMacObject, a one-touch QoS policy request for IP phones of a MAC vendor prefix. */
package com.alcatel.ov1.policyviewqos.client;

public class PvQosOtVoiceMacObject implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String macPrefix;
	private String vendor;
	private Integer status;

	public PvQosOtVoiceMacObject() {
	}

	public String getMacPrefix() {
		return macPrefix;
	}

	public void setMacPrefix(String macPrefix) {
		this.macPrefix = macPrefix;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
