/* Stand-in for the OmniVista server client API: OpsStatus, the outcome of one policy operation. */
package com.alcatel.ov1.policies.shared;

public class OpsStatus implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String msg;
	private boolean success;
	private OpsStatus[] subStatus;

	public OpsStatus() {
	}

	public OpsStatus(String msg, boolean success) {
		this.msg = msg;
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean success() {
		return success;
	}

	public OpsStatus[] getSubStatus() {
		return subStatus;
	}

	/** The message key of this status. */
	public String nameKey() {
		return msg;
	}
}
