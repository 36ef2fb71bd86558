/* Stand-in for the OmniVista server client API: PvNaOneTouchObject, a one-touch network access (ACL) policy request. */
package com.alcatel.ov1.policyviewqos.client;

public class PvNaOneTouchObject implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String aclNwGroupName;
	private String aclAccess;
	private int status;

	public PvNaOneTouchObject() {
	}

	public String getAclNwGroupName() {
		return aclNwGroupName;
	}

	public void setAclNwGroupName(String aclNwGroupName) {
		this.aclNwGroupName = aclNwGroupName;
	}

	public String getAclAccess() {
		return aclAccess;
	}

	public void setAclAccess(String aclAccess) {
		this.aclAccess = aclAccess;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
