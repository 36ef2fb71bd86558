/* Stand-in for the OmniVista server client API: SnmpSvcRemoteResExc, a policy operation failure with its statuses. */
package com.alcatel.ov1.policies.shared;

public class SnmpSvcRemoteResExc extends Exception {

	private static final long serialVersionUID = 1L;

	private final OpsStatus[] status;

	public SnmpSvcRemoteResExc(String message, OpsStatus[] status) {
		super(message);
		this.status = status;
	}

	public OpsStatus[] getStatus() {
		return status;
	}
}
