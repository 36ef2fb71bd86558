/*
 * Describes one policy condition as a flat set of match fields. Identity fields (name, status,
 * constant flag, operational status) come first. Criteria follow for 802.1p and DSCP/ToS marks;
 * source and destination addresses, groups, ports and VLANs; multicast addresses; protocol and TCP
 * flags; application and DPI names; and VXLAN inner-packet fields. Every criterion is an
 * independent property: setters store values as given and getters return them, with no parsing,
 * range checks or cross-field rules. Apart from name, object fields start null, so an unset
 * criterion reads as null.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A policy condition: the traffic a policy rule matches.
 */
public class PolicyConditionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Empty, not null, until named: PolicyResponseConverter sets the name of a bean whose name is not null. */
	private String name = "";
	/**
	 * Plain int, 0 until set; this bean defines no status values.
	 */
	private int status;
	private boolean constant;
	/**
	 * Nested operational status, null until set. When present it is serialized along with this
	 * bean, so its class must be serializable.
	 */
	private PolicyStatusBean opsStatus;
	/**
	 * Introspector.decapitalize lowers the first letter unless the first two characters are both
	 * capitals, so getX802Dot1p maps to bean property x802Dot1p.
	 */
	private String x802Dot1p;
	private String dscpTos;
	/**
	 * Each destination field from dstIfType to dstVlan has a source twin below with the same
	 * shape, for example dstMacAddr and srcMacAddr.
	 */
	private String dstIfType;
	/**
	 * IPv4 and IPv6 ranges live in separate fields. Both may hold values at once, since neither
	 * setter clears the other.
	 */
	private String dstIpAddrRange;
	private String dstIpV6AddrRange;
	private String dstIpGroup;
	private String dstMacAddr;
	private String dstMacGroup;
	private String dstSlotPort;
	private String dstSlotPortGroup;
	private String dstPortRange;
	private String dstVlanGroup;
	private String dstVlan;
	/**
	 * Multicast match fields follow the same split as the unicast ones: an IPv4 range, an IPv6
	 * range and a group name.
	 */
	private String mCastIpAddrRange;
	private String mCastIpV6AddrRange;
	private String mCastIpGroup;
	/**
	 * protocol, protocolType and protocolIcmp are separate strings; nothing here derives one from
	 * another.
	 */
	private String protocol;
	private String protocolType;
	private String protocolIcmp;
	private String srcIfType;
	private String srcIpAddrRange;
	private String srcIpV6AddrRange;
	private String srcIpGroup;
	private String srcMacAddr;
	private String srcMacGroup;
	private String srcSlotPort;
	private String srcSlotPortGroup;
	private String srcPortRange;
	private String srcVlanGroup;
	private String srcVlan;
	/**
	 * svcGroup and svcName sit side by side, and the bean allows both to be set at once.
	 */
	private String svcGroup;
	private String svcName;
	/**
	 * fragments is a string, not a boolean, so it holds whatever text the caller sets.
	 */
	private String fragments;
	/**
	 * etherType is text; a hexadecimal and a decimal value are both stored unchanged, with no
	 * normalisation to one form.
	 */
	private String etherType;
	/**
	 * The TCP flag match uses three separate strings for operator, flags and mask; each setter
	 * changes only its own field.
	 */
	private String tcpFlagsMatchOp;
	private String tcpFlags;
	private String tcpFlagsMask;
	private String tcpEstab;
	private String innerSrcVLAN;
	private String inner8021p;
	private String vrfname;
	/**
	 * Typed as SIPMediaTypeForOV rather than a string; null until set.
	 */
	private SIPMediaTypeForOV sipMediaType;
	/**
	 * Application and DPI criteria: appFpGroup, dpiAppName and dpiAppGrpName, each unchecked text.
	 */
	private String appFpGroup;
	private String dpiAppName;
	private String dpiAppGrpName;
	/**
	 * VXLAN criteria: the vxlan field, its VNI and UDP port, then the inner-packet fields down to
	 * innerDestinationL4Port, all unchecked text.
	 */
	private String vxlan;
	private String vxlanVni;
	private String vxlanUdpPort;
	private String innerSourceMacAddress;
	private String innerSourceAddressRange;
	private String innerSourceIpv6AddressRange;
	/**
	 * The protocol number and the inner L4 ports are strings like the outer port ranges, so a
	 * value such as 80 is kept as the text "80".
	 */
	private String vmProtocolNumber;
	private String innerSourceL4Port;
	private String innerDestinationL4Port;

	public PolicyConditionBean() {
	}

	public String getName() {
		return name;
	}

	/**
	 * Accepts null; afterwards getName returns null instead of the initial empty string.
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

	/**
	 * Reads the flag written by setConstant, false on a new bean.
	 */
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
	 * Keeps the given reference, not a copy.
	 */
	public void setOpsStatus(PolicyStatusBean opsStatus) {
		this.opsStatus = opsStatus;
	}

	public String getX802Dot1p() {
		return x802Dot1p;
	}

	public void setX802Dot1p(String x802Dot1p) {
		this.x802Dot1p = x802Dot1p;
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

	public String getDstIpV6AddrRange() {
		return dstIpV6AddrRange;
	}

	public void setDstIpV6AddrRange(String dstIpV6AddrRange) {
		this.dstIpV6AddrRange = dstIpV6AddrRange;
	}

	public String getDstIpGroup() {
		return dstIpGroup;
	}

	public void setDstIpGroup(String dstIpGroup) {
		this.dstIpGroup = dstIpGroup;
	}

	public String getDstMacAddr() {
		return dstMacAddr;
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

	public String getDstPortRange() {
		return dstPortRange;
	}

	public void setDstPortRange(String dstPortRange) {
		this.dstPortRange = dstPortRange;
	}

	public String getDstVlanGroup() {
		return dstVlanGroup;
	}

	public void setDstVlanGroup(String dstVlanGroup) {
		this.dstVlanGroup = dstVlanGroup;
	}

	public String getDstVlan() {
		return dstVlan;
	}

	public void setDstVlan(String dstVlan) {
		this.dstVlan = dstVlan;
	}

	/**
	 * The first two characters are capitals, so Introspector.decapitalize keeps MCastIpAddrRange
	 * as it is. Bean tools therefore name this property MCastIpAddrRange, not mCastIpAddrRange as
	 * the field is named.
	 */
	public String getMCastIpAddrRange() {
		return mCastIpAddrRange;
	}

	public void setMCastIpAddrRange(String mCastIpAddrRange) {
		this.mCastIpAddrRange = mCastIpAddrRange;
	}

	public String getMCastIpV6AddrRange() {
		return mCastIpV6AddrRange;
	}

	public void setMCastIpV6AddrRange(String mCastIpV6AddrRange) {
		this.mCastIpV6AddrRange = mCastIpV6AddrRange;
	}

	public String getMCastIpGroup() {
		return mCastIpGroup;
	}

	public void setMCastIpGroup(String mCastIpGroup) {
		this.mCastIpGroup = mCastIpGroup;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(String protocolType) {
		this.protocolType = protocolType;
	}

	public String getProtocolIcmp() {
		return protocolIcmp;
	}

	public void setProtocolIcmp(String protocolIcmp) {
		this.protocolIcmp = protocolIcmp;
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

	/**
	 * Stores the range text as given; the bean does not split it or check its bounds.
	 */
	public void setSrcIpAddrRange(String srcIpAddrRange) {
		this.srcIpAddrRange = srcIpAddrRange;
	}

	public String getSrcIpV6AddrRange() {
		return srcIpV6AddrRange;
	}

	public void setSrcIpV6AddrRange(String srcIpV6AddrRange) {
		this.srcIpV6AddrRange = srcIpV6AddrRange;
	}

	public String getSrcIpGroup() {
		return srcIpGroup;
	}

	public void setSrcIpGroup(String srcIpGroup) {
		this.srcIpGroup = srcIpGroup;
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

	public String getSrcPortRange() {
		return srcPortRange;
	}

	public void setSrcPortRange(String srcPortRange) {
		this.srcPortRange = srcPortRange;
	}

	public String getSrcVlanGroup() {
		return srcVlanGroup;
	}

	public void setSrcVlanGroup(String srcVlanGroup) {
		this.srcVlanGroup = srcVlanGroup;
	}

	public String getSrcVlan() {
		return srcVlan;
	}

	public void setSrcVlan(String srcVlan) {
		this.srcVlan = srcVlan;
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

	public String getFragments() {
		return fragments;
	}

	public void setFragments(String fragments) {
		this.fragments = fragments;
	}

	public String getEtherType() {
		return etherType;
	}

	public void setEtherType(String etherType) {
		this.etherType = etherType;
	}

	public String getTcpFlagsMatchOp() {
		return tcpFlagsMatchOp;
	}

	public void setTcpFlagsMatchOp(String tcpFlagsMatchOp) {
		this.tcpFlagsMatchOp = tcpFlagsMatchOp;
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

	public String getTcpEstab() {
		return tcpEstab;
	}

	public void setTcpEstab(String tcpEstab) {
		this.tcpEstab = tcpEstab;
	}

	/**
	 * getInnerSrcVLAN maps to bean property innerSrcVLAN, because only the first letter is
	 * lowered.
	 */
	public String getInnerSrcVLAN() {
		return innerSrcVLAN;
	}

	public void setInnerSrcVLAN(String innerSrcVLAN) {
		this.innerSrcVLAN = innerSrcVLAN;
	}

	public String getInner8021p() {
		return inner8021p;
	}

	public void setInner8021p(String inner8021p) {
		this.inner8021p = inner8021p;
	}

	public String getVrfname() {
		return vrfname;
	}

	public void setVrfname(String vrfname) {
		this.vrfname = vrfname;
	}

	public SIPMediaTypeForOV getSipMediaType() {
		return sipMediaType;
	}

	/**
	 * Keeps the given SIPMediaTypeForOV reference; null returns the criterion to unset.
	 */
	public void setSipMediaType(SIPMediaTypeForOV sipMediaType) {
		this.sipMediaType = sipMediaType;
	}

	public String getAppFpGroup() {
		return appFpGroup;
	}

	public void setAppFpGroup(String appFpGroup) {
		this.appFpGroup = appFpGroup;
	}

	public String getDpiAppName() {
		return dpiAppName;
	}

	public void setDpiAppName(String dpiAppName) {
		this.dpiAppName = dpiAppName;
	}

	public String getDpiAppGrpName() {
		return dpiAppGrpName;
	}

	public void setDpiAppGrpName(String dpiAppGrpName) {
		this.dpiAppGrpName = dpiAppGrpName;
	}

	public String getVxlan() {
		return vxlan;
	}

	public void setVxlan(String vxlan) {
		this.vxlan = vxlan;
	}

	public String getVxlanVni() {
		return vxlanVni;
	}

	public void setVxlanVni(String vxlanVni) {
		this.vxlanVni = vxlanVni;
	}

	public String getVxlanUdpPort() {
		return vxlanUdpPort;
	}

	public void setVxlanUdpPort(String vxlanUdpPort) {
		this.vxlanUdpPort = vxlanUdpPort;
	}

	public String getInnerSourceMacAddress() {
		return innerSourceMacAddress;
	}

	public void setInnerSourceMacAddress(String innerSourceMacAddress) {
		this.innerSourceMacAddress = innerSourceMacAddress;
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

	public String getVmProtocolNumber() {
		return vmProtocolNumber;
	}

	public void setVmProtocolNumber(String vmProtocolNumber) {
		this.vmProtocolNumber = vmProtocolNumber;
	}

	public String getInnerSourceL4Port() {
		return innerSourceL4Port;
	}

	public void setInnerSourceL4Port(String innerSourceL4Port) {
		this.innerSourceL4Port = innerSourceL4Port;
	}

	public String getInnerDestinationL4Port() {
		return innerDestinationL4Port;
	}

	/**
	 * Stores the argument unchecked; null returns the field to its unset state.
	 */
	public void setInnerDestinationL4Port(String innerDestinationL4Port) {
		this.innerDestinationL4Port = innerDestinationL4Port;
	}
}
