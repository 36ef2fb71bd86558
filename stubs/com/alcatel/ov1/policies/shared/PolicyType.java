/* Stand-in for the OmniVista server client API: PolicyType, the scope of a policy rule (e.g. "PROV QoS"). */
package com.alcatel.ov1.policies.shared;

public class PolicyType implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String type;

	public PolicyType() {
	}

	public PolicyType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
