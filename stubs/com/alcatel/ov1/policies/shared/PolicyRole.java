/* Stand-in for the OmniVista server client API: PolicyRole, the policies applied to one device, kept in memory. */
package com.alcatel.ov1.policies.shared;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PolicyRole implements IPolicyObject {

	private String name;
	private int status;
	private boolean constant;
	private OpsStatus opsStatus;
	private String ipAddress;
	private Vector<String> members = new Vector<String>();
	private String note;
	private String poListNames;
	private String qosConfig;
	private String recacheStatus;

	public PolicyRole() {
	}

	public PolicyRole(String name) {
		this.name = name;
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

	public boolean isConstant() {
		return constant;
	}

	public void setConstant(boolean constant) {
		this.constant = constant;
	}

	public OpsStatus getOpsStatus() {
		return opsStatus;
	}

	public void setOpsStatus(OpsStatus opsStatus) {
		this.opsStatus = opsStatus;
	}

	/** The address of the role's device; a role is named after its device, so without one set it is the name. */
	public String getIpAddress() {
		return ipAddress != null ? ipAddress : name;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public Vector<String> getMembers() {
		return members;
	}

	public void setMembers(Vector<String> members) {
		this.members = members;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPoListNames() {
		return poListNames;
	}

	public void setPoListNames(String poListNames) {
		this.poListNames = poListNames;
	}

	public String getQosConfig() {
		return qosConfig;
	}

	public void setQosConfig(String qosConfig) {
		this.qosConfig = qosConfig;
	}

	public String getRecacheStatus() {
		return recacheStatus;
	}

	public void setRecacheStatus(String recacheStatus) {
		this.recacheStatus = recacheStatus;
	}

	public void setIsConstant(boolean constant) {
		this.constant = constant;
	}

	public List<String> getMembersAsList() {
		return new ArrayList<String>(members);
	}

	/** Adds a policy (rule) name to this role. */
	public void setPolicy(String policyName) {
		if (!members.contains(policyName)) {
			members.add(policyName);
		}
	}

	public boolean hasPolicy(String policyName) {
		return members.contains(policyName);
	}

	public boolean removePolicy(String policyName) {
		return members.remove(policyName);
	}
}
