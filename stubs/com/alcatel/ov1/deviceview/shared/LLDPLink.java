/* Stand-in for the OmniVista server client API: LLDPLink, a link to a neighbour learnt by LLDP. */
package com.alcatel.ov1.deviceview.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

public class LLDPLink extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private int localSlot;
	private int localPort;
	private int localIfIndex;
	private int status;
	private long statusTimeStamp;
	private int remoteChassisSubtype;
	private String remoteIP;
	private String remoteChassisId;
	private int remoteIfIndex;
	private int remoteSlot;
	private int remotePort;
	private int remotePortSubtype;
	private String remotePortId;
	private String localPortId;
	private int portType;
	private int sTPStatus;
	private int localLAG;
	private int remoteLAG;
	private int localVLAN;
	private int localChassis;
	private int remoteChassis;
	private int localMDA;
	private int remoteMDA;
	private int localSubPort;
	private int remoteSubPort;
	private int portProps;
	private boolean dCBXEnabled;
	private boolean dCBXExists;

	public LLDPLink() {
	}

	public int getLocalSlot() {
		return localSlot;
	}

	public void setLocalSlot(int localSlot) {
		this.localSlot = localSlot;
	}

	public int getLocalPort() {
		return localPort;
	}

	public void setLocalPort(int localPort) {
		this.localPort = localPort;
	}

	public int getLocalIfIndex() {
		return localIfIndex;
	}

	public void setLocalIfIndex(int localIfIndex) {
		this.localIfIndex = localIfIndex;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getStatusTimeStamp() {
		return statusTimeStamp;
	}

	public void setStatusTimeStamp(long statusTimeStamp) {
		this.statusTimeStamp = statusTimeStamp;
	}

	public int getRemoteChassisSubtype() {
		return remoteChassisSubtype;
	}

	public void setRemoteChassisSubtype(int remoteChassisSubtype) {
		this.remoteChassisSubtype = remoteChassisSubtype;
	}

	public String getRemoteIP() {
		return remoteIP;
	}

	public void setRemoteIP(String remoteIP) {
		this.remoteIP = remoteIP;
	}

	public String getRemoteChassisId() {
		return remoteChassisId;
	}

	public void setRemoteChassisId(String remoteChassisId) {
		this.remoteChassisId = remoteChassisId;
	}

	public int getRemoteIfIndex() {
		return remoteIfIndex;
	}

	public void setRemoteIfIndex(int remoteIfIndex) {
		this.remoteIfIndex = remoteIfIndex;
	}

	public int getRemoteSlot() {
		return remoteSlot;
	}

	public void setRemoteSlot(int remoteSlot) {
		this.remoteSlot = remoteSlot;
	}

	public int getRemotePort() {
		return remotePort;
	}

	public void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}

	public int getRemotePortSubtype() {
		return remotePortSubtype;
	}

	public void setRemotePortSubtype(int remotePortSubtype) {
		this.remotePortSubtype = remotePortSubtype;
	}

	public String getRemotePortId() {
		return remotePortId;
	}

	public void setRemotePortId(String remotePortId) {
		this.remotePortId = remotePortId;
	}

	public String getLocalPortId() {
		return localPortId;
	}

	public void setLocalPortId(String localPortId) {
		this.localPortId = localPortId;
	}

	public int getPortType() {
		return portType;
	}

	public void setPortType(int portType) {
		this.portType = portType;
	}

	public int getLocalLAG() {
		return localLAG;
	}

	public void setLocalLAG(int localLAG) {
		this.localLAG = localLAG;
	}

	public int getRemoteLAG() {
		return remoteLAG;
	}

	public void setRemoteLAG(int remoteLAG) {
		this.remoteLAG = remoteLAG;
	}

	public int getLocalVLAN() {
		return localVLAN;
	}

	public void setLocalVLAN(int localVLAN) {
		this.localVLAN = localVLAN;
	}

	public int getLocalChassis() {
		return localChassis;
	}

	public void setLocalChassis(int localChassis) {
		this.localChassis = localChassis;
	}

	public int getRemoteChassis() {
		return remoteChassis;
	}

	public void setRemoteChassis(int remoteChassis) {
		this.remoteChassis = remoteChassis;
	}

	public int getLocalMDA() {
		return localMDA;
	}

	public void setLocalMDA(int localMDA) {
		this.localMDA = localMDA;
	}

	public int getRemoteMDA() {
		return remoteMDA;
	}

	public void setRemoteMDA(int remoteMDA) {
		this.remoteMDA = remoteMDA;
	}

	public int getLocalSubPort() {
		return localSubPort;
	}

	public void setLocalSubPort(int localSubPort) {
		this.localSubPort = localSubPort;
	}

	public int getRemoteSubPort() {
		return remoteSubPort;
	}

	public void setRemoteSubPort(int remoteSubPort) {
		this.remoteSubPort = remoteSubPort;
	}

	public int getPortProps() {
		return portProps;
	}

	public void setPortProps(int portProps) {
		this.portProps = portProps;
	}

	public int getSTPStatus() {
		return sTPStatus;
	}

	public void setSTPStatus(int sTPStatus) {
		this.sTPStatus = sTPStatus;
	}

	public boolean isDCBXEnabled() {
		return dCBXEnabled;
	}

	public void setDCBXEnabled(boolean dCBXEnabled) {
		this.dCBXEnabled = dCBXEnabled;
	}

	public boolean isDCBXExists() {
		return dCBXExists;
	}

	public void setDCBXExists(boolean dCBXExists) {
		this.dCBXExists = dCBXExists;
	}
}
