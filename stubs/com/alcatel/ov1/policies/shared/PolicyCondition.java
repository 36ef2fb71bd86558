/* Stand-in for the OmniVista server client API: PolicyCondition, a policy condition kept in memory. */
package com.alcatel.ov1.policies.shared;

public class PolicyCondition implements IPolicyObject {

	/** Names of the predefined conditions matching the MAC ranges of Alcatel IP phones. */
	public static final String[] ALCATEL_MAC_CONDITION_NAMES = { "AlcatelIPPhoneMac1", "AlcatelIPPhoneMac2" };

	private String name;
	private int status;
	private boolean constant;
	private OpsStatus opsStatus;
	private String x802Dot1p;
	private String appFpGroup;
	private String dpiAppGrpName;
	private String dpiAppName;
	private String dscpTos;
	private String dstIfType;
	private String dstIpAddrRange;
	private String dstIpGroup;
	private String dstIpV6AddrRange;
	private String dstMacAddr;
	private String dstMacGroup;
	private String dstPortRange;
	private String dstSlotPort;
	private String dstSlotPortGroup;
	private String dstVlan;
	private String dstVlanGroup;
	private String etherType;
	private String fragments;
	private String inner8021p;
	private String innerDestinationL4Port;
	private String innerSourceAddressRange;
	private String innerSourceIpv6AddressRange;
	private String innerSourceL4Port;
	private String innerSourceMacAddress;
	private String innerSrcVLAN;
	private String mCastIpAddrRange;
	private String mCastIpGroup;
	private String mCastIpV6AddrRange;
	private String protocol;
	private String protocolIcmp;
	private String protocolType;
	private String srcIfType;
	private String srcIpAddrRange;
	private String srcIpGroup;
	private String srcIpV6AddrRange;
	private String srcMacAddr;
	private String srcMacGroup;
	private String srcPortRange;
	private String srcSlotPort;
	private String srcSlotPortGroup;
	private String srcVlan;
	private String srcVlanGroup;
	private String svcGroup;
	private String svcName;
	private String tcpEstab;
	private String tcpFlags;
	private String tcpFlagsMask;
	private String tcpFlagsMatch;
	private String vmprotocolNumber;
	private String vrfName;
	private String vxlan;
	private String vxlanPort;
	private String vxlanVni;
	private SIPMediaType sipMediaType;

	public PolicyCondition() {
	}

	public PolicyCondition(String name) {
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

	public String getAppFpGroup() {
		return appFpGroup;
	}

	public void setAppFpGroup(String appFpGroup) {
		this.appFpGroup = appFpGroup;
	}

	public String getDpiAppGrpName() {
		return dpiAppGrpName;
	}

	public void setDpiAppGrpName(String dpiAppGrpName) {
		this.dpiAppGrpName = dpiAppGrpName;
	}

	public String getDpiAppName() {
		return dpiAppName;
	}

	public void setDpiAppName(String dpiAppName) {
		this.dpiAppName = dpiAppName;
	}

	public String getDscpTos() {
		return dscpTos;
	}

	public void setDscpTos(String dscpTos) {
		this.dscpTos = dscpTos;
	}

	public String getDstIfType() {
		return dstIfType;
	}

	public void setDstIfType(String dstIfType) {
		this.dstIfType = dstIfType;
	}

	public String getDstIpAddrRange() {
		return dstIpAddrRange;
	}

	public void setDstIpAddrRange(String dstIpAddrRange) {
		this.dstIpAddrRange = dstIpAddrRange;
	}

	public String getDstIpGroup() {
		return dstIpGroup;
	}

	public void setDstIpGroup(String dstIpGroup) {
		this.dstIpGroup = dstIpGroup;
	}

	public String getDstIpV6AddrRange() {
		return dstIpV6AddrRange;
	}

	public void setDstIpV6AddrRange(String dstIpV6AddrRange) {
		this.dstIpV6AddrRange = dstIpV6AddrRange;
	}

	/** The destination MAC address; empty when none is set, as the server hands it back. */
	public String getDstMacAddr() {
		return dstMacAddr == null ? "" : dstMacAddr;
	}

	public void setDstMacAddr(String dstMacAddr) {
		this.dstMacAddr = dstMacAddr;
	}

	public String getDstMacGroup() {
		return dstMacGroup;
	}

	public void setDstMacGroup(String dstMacGroup) {
		this.dstMacGroup = dstMacGroup;
	}

	public String getDstPortRange() {
		return dstPortRange;
	}

	public void setDstPortRange(String dstPortRange) {
		this.dstPortRange = dstPortRange;
	}

	public String getDstSlotPort() {
		return dstSlotPort;
	}

	public void setDstSlotPort(String dstSlotPort) {
		this.dstSlotPort = dstSlotPort;
	}

	public String getDstSlotPortGroup() {
		return dstSlotPortGroup;
	}

	public void setDstSlotPortGroup(String dstSlotPortGroup) {
		this.dstSlotPortGroup = dstSlotPortGroup;
	}

	public String getDstVlan() {
		return dstVlan;
	}

	public void setDstVlan(String dstVlan) {
		this.dstVlan = dstVlan;
	}

	public String getDstVlanGroup() {
		return dstVlanGroup;
	}

	public void setDstVlanGroup(String dstVlanGroup) {
		this.dstVlanGroup = dstVlanGroup;
	}

	public String getEtherType() {
		return etherType;
	}

	public void setEtherType(String etherType) {
		this.etherType = etherType;
	}

	public String getFragments() {
		return fragments;
	}

	public void setFragments(String fragments) {
		this.fragments = fragments;
	}

	public String getInner8021p() {
		return inner8021p;
	}

	public void setInner8021p(String inner8021p) {
		this.inner8021p = inner8021p;
	}

	public String getInnerDestinationL4Port() {
		return innerDestinationL4Port;
	}

	public void setInnerDestinationL4Port(String innerDestinationL4Port) {
		this.innerDestinationL4Port = innerDestinationL4Port;
	}

	public String getInnerSourceAddressRange() {
		return innerSourceAddressRange;
	}

	public void setInnerSourceAddressRange(String innerSourceAddressRange) {
		this.innerSourceAddressRange = innerSourceAddressRange;
	}

	public String getInnerSourceIpv6AddressRange() {
		return innerSourceIpv6AddressRange;
	}

	public void setInnerSourceIpv6AddressRange(String innerSourceIpv6AddressRange) {
		this.innerSourceIpv6AddressRange = innerSourceIpv6AddressRange;
	}

	public String getInnerSourceL4Port() {
		return innerSourceL4Port;
	}

	public void setInnerSourceL4Port(String innerSourceL4Port) {
		this.innerSourceL4Port = innerSourceL4Port;
	}

	public String getInnerSourceMacAddress() {
		return innerSourceMacAddress;
	}

	public void setInnerSourceMacAddress(String innerSourceMacAddress) {
		this.innerSourceMacAddress = innerSourceMacAddress;
	}

	public String getInnerSrcVLAN() {
		return innerSrcVLAN;
	}

	public void setInnerSrcVLAN(String innerSrcVLAN) {
		this.innerSrcVLAN = innerSrcVLAN;
	}

	public String getMCastIpAddrRange() {
		return mCastIpAddrRange;
	}

	public void setMCastIpAddrRange(String mCastIpAddrRange) {
		this.mCastIpAddrRange = mCastIpAddrRange;
	}

	public String getMCastIpGroup() {
		return mCastIpGroup;
	}

	public void setMCastIpGroup(String mCastIpGroup) {
		this.mCastIpGroup = mCastIpGroup;
	}

	public String getMCastIpV6AddrRange() {
		return mCastIpV6AddrRange;
	}

	public void setMCastIpV6AddrRange(String mCastIpV6AddrRange) {
		this.mCastIpV6AddrRange = mCastIpV6AddrRange;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getProtocolIcmp() {
		return protocolIcmp;
	}

	public void setProtocolIcmp(String protocolIcmp) {
		this.protocolIcmp = protocolIcmp;
	}

	public String getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(String protocolType) {
		this.protocolType = protocolType;
	}

	public String getSrcIfType() {
		return srcIfType;
	}

	public void setSrcIfType(String srcIfType) {
		this.srcIfType = srcIfType;
	}

	public String getSrcIpAddrRange() {
		return srcIpAddrRange;
	}

	public void setSrcIpAddrRange(String srcIpAddrRange) {
		this.srcIpAddrRange = srcIpAddrRange;
	}

	public String getSrcIpGroup() {
		return srcIpGroup;
	}

	public void setSrcIpGroup(String srcIpGroup) {
		this.srcIpGroup = srcIpGroup;
	}

	public String getSrcIpV6AddrRange() {
		return srcIpV6AddrRange;
	}

	public void setSrcIpV6AddrRange(String srcIpV6AddrRange) {
		this.srcIpV6AddrRange = srcIpV6AddrRange;
	}

	public String getSrcMacAddr() {
		return srcMacAddr;
	}

	public void setSrcMacAddr(String srcMacAddr) {
		this.srcMacAddr = srcMacAddr;
	}

	public String getSrcMacGroup() {
		return srcMacGroup;
	}

	public void setSrcMacGroup(String srcMacGroup) {
		this.srcMacGroup = srcMacGroup;
	}

	public String getSrcPortRange() {
		return srcPortRange;
	}

	public void setSrcPortRange(String srcPortRange) {
		this.srcPortRange = srcPortRange;
	}

	public String getSrcSlotPort() {
		return srcSlotPort;
	}

	public void setSrcSlotPort(String srcSlotPort) {
		this.srcSlotPort = srcSlotPort;
	}

	public String getSrcSlotPortGroup() {
		return srcSlotPortGroup;
	}

	public void setSrcSlotPortGroup(String srcSlotPortGroup) {
		this.srcSlotPortGroup = srcSlotPortGroup;
	}

	public String getSrcVlan() {
		return srcVlan;
	}

	public void setSrcVlan(String srcVlan) {
		this.srcVlan = srcVlan;
	}

	public String getSrcVlanGroup() {
		return srcVlanGroup;
	}

	public void setSrcVlanGroup(String srcVlanGroup) {
		this.srcVlanGroup = srcVlanGroup;
	}

	public String getSvcGroup() {
		return svcGroup;
	}

	public void setSvcGroup(String svcGroup) {
		this.svcGroup = svcGroup;
	}

	public String getSvcName() {
		return svcName;
	}

	public void setSvcName(String svcName) {
		this.svcName = svcName;
	}

	public String getTcpEstab() {
		return tcpEstab;
	}

	public void setTcpEstab(String tcpEstab) {
		this.tcpEstab = tcpEstab;
	}

	public String getTcpFlags() {
		return tcpFlags;
	}

	public void setTcpFlags(String tcpFlags) {
		this.tcpFlags = tcpFlags;
	}

	public String getTcpFlagsMask() {
		return tcpFlagsMask;
	}

	public void setTcpFlagsMask(String tcpFlagsMask) {
		this.tcpFlagsMask = tcpFlagsMask;
	}

	public String getTcpFlagsMatch() {
		return tcpFlagsMatch;
	}

	public void setTcpFlagsMatch(String tcpFlagsMatch) {
		this.tcpFlagsMatch = tcpFlagsMatch;
	}

	public String getVmprotocolNumber() {
		return vmprotocolNumber;
	}

	public void setVmprotocolNumber(String vmprotocolNumber) {
		this.vmprotocolNumber = vmprotocolNumber;
	}

	public String getVrfName() {
		return vrfName;
	}

	public void setVrfName(String vrfName) {
		this.vrfName = vrfName;
	}

	public String getVxlan() {
		return vxlan;
	}

	public void setVxlan(String vxlan) {
		this.vxlan = vxlan;
	}

	public String getVxlanPort() {
		return vxlanPort;
	}

	public void setVxlanPort(String vxlanPort) {
		this.vxlanPort = vxlanPort;
	}

	public String getVxlanVni() {
		return vxlanVni;
	}

	public void setVxlanVni(String vxlanVni) {
		this.vxlanVni = vxlanVni;
	}

	public SIPMediaType getSipMediaType() {
		return sipMediaType;
	}

	public void setSipMediaType(SIPMediaType sipMediaType) {
		this.sipMediaType = sipMediaType;
	}

	public void setIsConstant(boolean constant) {
		this.constant = constant;
	}

	public String get802Dot1p() {
		return x802Dot1p;
	}

	public void set802Dot1p(String value) {
		this.x802Dot1p = value;
	}

	public String getmCastIpGroup() {
		return mCastIpGroup;
	}

	/** True when at least one match criterion has been set. */
	public boolean isConditionDefined() {
		String[] all = { x802Dot1p, appFpGroup, dpiAppGrpName, dpiAppName, dscpTos, dstIfType, dstIpAddrRange, dstIpGroup,
				dstIpV6AddrRange, dstMacAddr, dstMacGroup, dstPortRange, dstSlotPort, dstSlotPortGroup, dstVlan, dstVlanGroup,
				etherType, fragments, inner8021p, innerDestinationL4Port, innerSourceAddressRange, innerSourceIpv6AddressRange,
				innerSourceL4Port, innerSourceMacAddress, innerSrcVLAN, mCastIpAddrRange, mCastIpGroup, mCastIpV6AddrRange,
				protocol, protocolIcmp, protocolType, srcIfType, srcIpAddrRange, srcIpGroup, srcIpV6AddrRange, srcMacAddr,
				srcMacGroup, srcPortRange, srcSlotPort, srcSlotPortGroup, srcVlan, srcVlanGroup, svcGroup, svcName, tcpEstab,
				tcpFlags, tcpFlagsMask, tcpFlagsMatch, vmprotocolNumber, vrfName, vxlan, vxlanPort, vxlanVni };
		for (String value : all) {
			if (value != null && value.length() > 0) {
				return true;
			}
		}
		return sipMediaType != null;
	}
}
