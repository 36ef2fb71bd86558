/*
 * Holds every setting a policy action can carry as a flat set of properties: an identity part
 * (name, status, constant flag, operational status) and many action parameters, most of them
 * strings. Setters store values as given and getters return them unchanged, so no field depends on
 * another and nothing is parsed, checked or normalised here. Apart from name, object fields start
 * null, so an unset parameter reads as null. The int and boolean start at 0 and false.
 * Serialization writes the nested opsStatus along with the rest.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A policy action: what a switch does with the traffic a policy rule matches.
 */
public class PolicyActionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Empty, not null, until named: PolicyResponseConverter sets the name of a bean whose name is not null. */
	private String name = "";
	/**
	 * Plain int status, 0 until set; the bean attaches no meaning to particular values.
	 */
	private int status;
	/**
	 * False until setConstant(true); read back through IsConstant.
	 */
	private boolean constant;
	/**
	 * Operational status as a nested PolicyStatusBean, null until set. When present it is
	 * serialized with this bean, so its class must be serializable for that to succeed.
	 */
	private PolicyStatusBean opsStatus;
	private String defaultGatewayIp;
	/**
	 * DSCP value as text, kept apart from rtcpDSCP and trustDSCP below, which the bean stores in
	 * their own fields.
	 */
	private String dscp;
	private String disposition;
	private String dstRewriteIp;
	private String dstRewriteNetworkGroup;
	private String gatewayIp;
	private String iptos;
	private String mapFromKey;
	private String mapGroup;
	private String mapToValue;
	/**
	 * Queue sizing values, maxBuffers through minOutput, are text: a number such as 10 is stored
	 * as the string "10" and never converted here.
	 */
	private String maxBuffers;
	private String maxDepth;
	private String maxOutput;
	private String minOutput;
	private String priority;
	private String priority802;
	private String sharedQueue;
	private String slbGroup;
	private String srcPriority;
	private String srcRewriteIp;
	private String srcRewriteNetworkGroup;
	/**
	 * portDisable is a string like the others, not a boolean, so it holds whatever text the caller
	 * sets.
	 */
	private String portDisable;
	/**
	 * Rate and burst parameters, committed then peak, are kept as four separate strings; nothing
	 * here checks that a peak value is at least the committed one.
	 */
	private String comInfoRate;
	private String comBurstSize;
	private String peakInfoRate;
	private String peakBurstSize;
	/**
	 * Mirror and redirect targets each have a slot/port field and a chassis/slot/port field. Both
	 * may be set at once, since no setter clears the other.
	 */
	private String mirrorSlotPort;
	private String mirrorChassisSlotPort;
	private String mirrorMode;
	private String redirSlotPort;
	private String redirChassisSlotPort;
	private String redirAgg;
	private String colorOnly;
	/**
	 * Null until set, otherwise a BooleanStatesEnumOV value, so readers must handle null as well
	 * as the enum's values; trustDSCP below follows the same rule.
	 */
	private BooleanStatesEnumOV rtcpMonitoring;
	private String rtcpDSCP;
	private BooleanStatesEnumOV trustDSCP;
	private String redirModule;

	public PolicyActionBean() {
	}

	public String getName() {
		return name;
	}

	/**
	 * Accepts null; after setName(null), getName returns null instead of the initial empty string.
	 */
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

	/**
	 * Keeps the given reference itself, not a copy.
	 */
	public void setOpsStatus(PolicyStatusBean opsStatus) {
		this.opsStatus = opsStatus;
	}

	public String getDefaultGatewayIp() {
		return defaultGatewayIp;
	}

	public void setDefaultGatewayIp(String defaultGatewayIp) {
		this.defaultGatewayIp = defaultGatewayIp;
	}

	public String getDscp() {
		return dscp;
	}

	public void setDscp(String dscp) {
		this.dscp = dscp;
	}

	public String getDisposition() {
		return disposition;
	}

	public void setDisposition(String disposition) {
		this.disposition = disposition;
	}

	public String getDstRewriteIp() {
		return dstRewriteIp;
	}

	public void setDstRewriteIp(String dstRewriteIp) {
		this.dstRewriteIp = dstRewriteIp;
	}

	public String getDstRewriteNetworkGroup() {
		return dstRewriteNetworkGroup;
	}

	public void setDstRewriteNetworkGroup(String dstRewriteNetworkGroup) {
		this.dstRewriteNetworkGroup = dstRewriteNetworkGroup;
	}

	public String getGatewayIp() {
		return gatewayIp;
	}

	public void setGatewayIp(String gatewayIp) {
		this.gatewayIp = gatewayIp;
	}

	public String getIptos() {
		return iptos;
	}

	public void setIptos(String iptos) {
		this.iptos = iptos;
	}

	public String getMapFromKey() {
		return mapFromKey;
	}

	public void setMapFromKey(String mapFromKey) {
		this.mapFromKey = mapFromKey;
	}

	public String getMapGroup() {
		return mapGroup;
	}

	public void setMapGroup(String mapGroup) {
		this.mapGroup = mapGroup;
	}

	public String getMapToValue() {
		return mapToValue;
	}

	public void setMapToValue(String mapToValue) {
		this.mapToValue = mapToValue;
	}

	public String getMaxBuffers() {
		return maxBuffers;
	}

	public void setMaxBuffers(String maxBuffers) {
		this.maxBuffers = maxBuffers;
	}

	public String getMaxDepth() {
		return maxDepth;
	}

	public void setMaxDepth(String maxDepth) {
		this.maxDepth = maxDepth;
	}

	public String getMaxOutput() {
		return maxOutput;
	}

	public void setMaxOutput(String maxOutput) {
		this.maxOutput = maxOutput;
	}

	public String getMinOutput() {
		return minOutput;
	}

	public void setMinOutput(String minOutput) {
		this.minOutput = minOutput;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getPriority802() {
		return priority802;
	}

	public void setPriority802(String priority802) {
		this.priority802 = priority802;
	}

	public String getSharedQueue() {
		return sharedQueue;
	}

	public void setSharedQueue(String sharedQueue) {
		this.sharedQueue = sharedQueue;
	}

	public String getSlbGroup() {
		return slbGroup;
	}

	public void setSlbGroup(String slbGroup) {
		this.slbGroup = slbGroup;
	}

	public String getSrcPriority() {
		return srcPriority;
	}

	public void setSrcPriority(String srcPriority) {
		this.srcPriority = srcPriority;
	}

	public String getSrcRewriteIp() {
		return srcRewriteIp;
	}

	public void setSrcRewriteIp(String srcRewriteIp) {
		this.srcRewriteIp = srcRewriteIp;
	}

	public String getSrcRewriteNetworkGroup() {
		return srcRewriteNetworkGroup;
	}

	public void setSrcRewriteNetworkGroup(String srcRewriteNetworkGroup) {
		this.srcRewriteNetworkGroup = srcRewriteNetworkGroup;
	}

	public String getPortDisable() {
		return portDisable;
	}

	public void setPortDisable(String portDisable) {
		this.portDisable = portDisable;
	}

	public String getComInfoRate() {
		return comInfoRate;
	}

	public void setComInfoRate(String comInfoRate) {
		this.comInfoRate = comInfoRate;
	}

	public String getComBurstSize() {
		return comBurstSize;
	}

	public void setComBurstSize(String comBurstSize) {
		this.comBurstSize = comBurstSize;
	}

	public String getPeakInfoRate() {
		return peakInfoRate;
	}

	public void setPeakInfoRate(String peakInfoRate) {
		this.peakInfoRate = peakInfoRate;
	}

	public String getPeakBurstSize() {
		return peakBurstSize;
	}

	public void setPeakBurstSize(String peakBurstSize) {
		this.peakBurstSize = peakBurstSize;
	}

	public String getMirrorSlotPort() {
		return mirrorSlotPort;
	}

	public void setMirrorSlotPort(String mirrorSlotPort) {
		this.mirrorSlotPort = mirrorSlotPort;
	}

	public String getMirrorChassisSlotPort() {
		return mirrorChassisSlotPort;
	}

	public void setMirrorChassisSlotPort(String mirrorChassisSlotPort) {
		this.mirrorChassisSlotPort = mirrorChassisSlotPort;
	}

	public String getMirrorMode() {
		return mirrorMode;
	}

	public void setMirrorMode(String mirrorMode) {
		this.mirrorMode = mirrorMode;
	}

	public String getRedirSlotPort() {
		return redirSlotPort;
	}

	public void setRedirSlotPort(String redirSlotPort) {
		this.redirSlotPort = redirSlotPort;
	}

	public String getRedirChassisSlotPort() {
		return redirChassisSlotPort;
	}

	public void setRedirChassisSlotPort(String redirChassisSlotPort) {
		this.redirChassisSlotPort = redirChassisSlotPort;
	}

	public String getRedirAgg() {
		return redirAgg;
	}

	public void setRedirAgg(String redirAgg) {
		this.redirAgg = redirAgg;
	}

	public String getColorOnly() {
		return colorOnly;
	}

	public void setColorOnly(String colorOnly) {
		this.colorOnly = colorOnly;
	}

	public BooleanStatesEnumOV getRtcpMonitoring() {
		return rtcpMonitoring;
	}

	public void setRtcpMonitoring(BooleanStatesEnumOV rtcpMonitoring) {
		this.rtcpMonitoring = rtcpMonitoring;
	}

	public String getRtcpDSCP() {
		return rtcpDSCP;
	}

	public void setRtcpDSCP(String rtcpDSCP) {
		this.rtcpDSCP = rtcpDSCP;
	}

	public BooleanStatesEnumOV getTrustDSCP() {
		return trustDSCP;
	}

	public void setTrustDSCP(BooleanStatesEnumOV trustDSCP) {
		this.trustDSCP = trustDSCP;
	}

	public String getRedirModule() {
		return redirModule;
	}

	/**
	 * Stores the argument as is; passing null returns the field to its unset state.
	 */
	public void setRedirModule(String redirModule) {
		this.redirModule = redirModule;
	}
}
