/* Stand-in for the OmniVista server client API: PolicyAction, a policy action kept in memory. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.guiframework.shared.BooleanStatesEnum;

public class PolicyAction implements IPolicyObject {

	private String name;
	private int status;
	private boolean constant;
	private OpsStatus opsStatus;
	private String colorOnly;
	private String comBurstSize;
	private String comInfoRate;
	private String defaultGatewayIp;
	private String diffSrvCodePt;
	private String disposition;
	private String dstRewriteIp;
	private String dstRewriteNetworkGroup;
	private String gatewayIp;
	private String ipTos;
	private String mapFromKey;
	private String mapGroupReference;
	private String mapToValue;
	private String maxBuffers;
	private String maxDepth;
	private String maxOutput;
	private String minOutput;
	private String mirrorChassisSlotPort;
	private String mirrorMode;
	private String mirrorSlotPort;
	private String peakBurstSize;
	private String peakInfoRate;
	private String portDisable;
	private String priority;
	private String priority802;
	private String rTCPDSCP;
	private String redirAgg;
	private String redirChassisSlotPort;
	private String redirSlotPort;
	private String sharedQueue;
	private String slbGroup;
	private String srcPriority;
	private String srcRewriteIp;
	private String srcRewriteNetworkGroup;
	private RedirectModule redirModule;
	private BooleanStatesEnum rTCPMonitoring;
	private BooleanStatesEnum trustDSCP;

	public PolicyAction() {
	}

	public PolicyAction(String name) {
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

	public String getColorOnly() {
		return colorOnly;
	}

	public void setColorOnly(String colorOnly) {
		this.colorOnly = colorOnly;
	}

	public String getComBurstSize() {
		return comBurstSize;
	}

	public void setComBurstSize(String comBurstSize) {
		this.comBurstSize = comBurstSize;
	}

	public String getComInfoRate() {
		return comInfoRate;
	}

	public void setComInfoRate(String comInfoRate) {
		this.comInfoRate = comInfoRate;
	}

	public String getDefaultGatewayIp() {
		return defaultGatewayIp;
	}

	public void setDefaultGatewayIp(String defaultGatewayIp) {
		this.defaultGatewayIp = defaultGatewayIp;
	}

	public String getDiffSrvCodePt() {
		return diffSrvCodePt;
	}

	public void setDiffSrvCodePt(String diffSrvCodePt) {
		this.diffSrvCodePt = diffSrvCodePt;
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

	public String getIpTos() {
		return ipTos;
	}

	public void setIpTos(String ipTos) {
		this.ipTos = ipTos;
	}

	public String getMapFromKey() {
		return mapFromKey;
	}

	public void setMapFromKey(String mapFromKey) {
		this.mapFromKey = mapFromKey;
	}

	public String getMapGroupReference() {
		return mapGroupReference;
	}

	public void setMapGroupReference(String mapGroupReference) {
		this.mapGroupReference = mapGroupReference;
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

	public String getMirrorSlotPort() {
		return mirrorSlotPort;
	}

	public void setMirrorSlotPort(String mirrorSlotPort) {
		this.mirrorSlotPort = mirrorSlotPort;
	}

	public String getPeakBurstSize() {
		return peakBurstSize;
	}

	public void setPeakBurstSize(String peakBurstSize) {
		this.peakBurstSize = peakBurstSize;
	}

	public String getPeakInfoRate() {
		return peakInfoRate;
	}

	public void setPeakInfoRate(String peakInfoRate) {
		this.peakInfoRate = peakInfoRate;
	}

	public String getPortDisable() {
		return portDisable;
	}

	public void setPortDisable(String portDisable) {
		this.portDisable = portDisable;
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

	public String getRTCPDSCP() {
		return rTCPDSCP;
	}

	public void setRTCPDSCP(String rTCPDSCP) {
		this.rTCPDSCP = rTCPDSCP;
	}

	public String getRedirAgg() {
		return redirAgg;
	}

	public void setRedirAgg(String redirAgg) {
		this.redirAgg = redirAgg;
	}

	public String getRedirChassisSlotPort() {
		return redirChassisSlotPort;
	}

	public void setRedirChassisSlotPort(String redirChassisSlotPort) {
		this.redirChassisSlotPort = redirChassisSlotPort;
	}

	public String getRedirSlotPort() {
		return redirSlotPort;
	}

	public void setRedirSlotPort(String redirSlotPort) {
		this.redirSlotPort = redirSlotPort;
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

	public RedirectModule getRedirModule() {
		return redirModule;
	}

	public void setRedirModule(RedirectModule redirModule) {
		this.redirModule = redirModule;
	}

	public BooleanStatesEnum getRTCPMonitoring() {
		return rTCPMonitoring;
	}

	public void setRTCPMonitoring(BooleanStatesEnum rTCPMonitoring) {
		this.rTCPMonitoring = rTCPMonitoring;
	}

	public BooleanStatesEnum getTrustDSCP() {
		return trustDSCP;
	}

	public void setTrustDSCP(BooleanStatesEnum trustDSCP) {
		this.trustDSCP = trustDSCP;
	}

	public void setIsConstant(boolean constant) {
		this.constant = constant;
	}
}
