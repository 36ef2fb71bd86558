/*
 * Describes the policy role of one device: its name, status and constant flag, an operational
 * status, an address, a QoS configuration string, a note, a recache status, the names of its
 * policy lists and policies, and the device's DiscoveryListBean. Both name lists start empty, can
 * be grown through add methods that skip null, and can be replaced whole through setters. toString
 * prints only the address, the two lists and the recache status.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The policy role of a device: its policy lists, policies (policy table) and notification state.
 */
public class PolicyRoleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Empty, not null, until named: PolicyResponseConverter sets the name of a bean whose name is not null. */
	private String name = "";
	/**
	 * Primitive, so it is 0 when never set; constant likewise defaults to false.
	 */
	private int status;
	private boolean constant;
	private PolicyStatusBean opsStatus;
	private String ipAddr;
	private String qosCfg;
	private List<String> policyList = new ArrayList<String>();
	private String note;
	private String recacheStatus;
	private List<String> polTbl = new ArrayList<String>();
	private DiscoveryListBean device;

	public PolicyRoleBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean IsConstant() {
		return constant;
	}

	public void setConstant(boolean constant) {
		this.constant = constant;
	}

	public PolicyStatusBean getOpsStatus() {
		return opsStatus;
	}

	public void setOpsStatus(PolicyStatusBean opsStatus) {
		this.opsStatus = opsStatus;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public String getQosCfg() {
		return qosCfg;
	}

	public void setQosCfg(String qosCfg) {
		this.qosCfg = qosCfg;
	}

	public List<String> getPolicyList() {
		return policyList;
	}

	public void setPolicyList(List<String> policyList) {
		this.policyList = policyList;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getRecacheStatus() {
		return recacheStatus;
	}

	public void setRecacheStatus(String recacheStatus) {
		this.recacheStatus = recacheStatus;
	}

	public List<String> getPolTbl() {
		return polTbl;
	}

	public void setPolTbl(List<String> polTbl) {
		this.polTbl = polTbl;
	}

	public DiscoveryListBean getDevice() {
		return device;
	}

	public void setDevice(DiscoveryListBean device) {
		this.device = device;
	}

	/**
	 * Ignores null, so addPolicyList(null) leaves the list unchanged; duplicates are kept.
	 */
	public void addPolicyList(String policyListName) {
		if (policyListName != null) {
			policyList.add(policyListName);
		}
	}

	/**
	 * A null collection is skipped, but null elements inside a non-null collection are added as
	 * they are.
	 */
	public void addPolTbl(Collection<String> policies) {
		if (policies != null) {
			polTbl.addAll(policies);
		}
	}

	@Override
	public String toString() {
		// Fields that were never set print as null, e.g. ipAddr=null, recacheStatus=null.
		return "PolicyRoleBean [ipAddr=" + ipAddr + ", policyList=" + policyList + ", polTbl=" + polTbl + ", recacheStatus="
				+ recacheStatus + "]";
	}
}
