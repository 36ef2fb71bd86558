/*
 * Groups the match criteria of a policy rule, each held as a name string. These are the source and
 * destination MAC groups, a multicast IP group, the source and destination IP groups, and a
 * service name or service group. PolicyRule holds one of these as its condition.
 */
package com.lorrero.ov.ngnms.domain.model.policyview;

/**
 * Condition of a policy rule.
 */
public class PolicyCondition {

	private String srcMacGroup;
	private String dstMacGroup;
	private String mCastIpGroup;
	private String srcIpGroup;
	private String dstIpGroup;
	private String svcName;
	private String svcGroup;

	public PolicyCondition() {
	}

	public String getSrcMacGroup() {
		return srcMacGroup;
	}

	public void setSrcMacGroup(String srcMacGroup) {
		this.srcMacGroup = srcMacGroup;
	}

	public String getDstMacGroup() {
		return dstMacGroup;
	}

	public void setDstMacGroup(String dstMacGroup) {
		this.dstMacGroup = dstMacGroup;
	}

	/**
	 * The getter is spelled getmCastIpGroup and the setter setMCastIpGroup, with a different case
	 * of the m. Any code that looks these accessors up by name must use these exact spellings.
	 */
	public String getmCastIpGroup() {
		return mCastIpGroup;
	}

	public void setMCastIpGroup(String mCastIpGroup) {
		this.mCastIpGroup = mCastIpGroup;
	}

	public String getSrcIpGroup() {
		return srcIpGroup;
	}

	public void setSrcIpGroup(String srcIpGroup) {
		this.srcIpGroup = srcIpGroup;
	}

	public String getDstIpGroup() {
		return dstIpGroup;
	}

	public void setDstIpGroup(String dstIpGroup) {
		this.dstIpGroup = dstIpGroup;
	}

	public String getSvcName() {
		return svcName;
	}

	public void setSvcName(String svcName) {
		this.svcName = svcName;
	}

	public String getSvcGroup() {
		return svcGroup;
	}

	public void setSvcGroup(String svcGroup) {
		this.svcGroup = svcGroup;
	}
}
