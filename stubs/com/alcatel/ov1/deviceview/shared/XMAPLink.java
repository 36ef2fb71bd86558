/* Stand-in for the OmniVista server client API: XMAPLink, a link to a neighbour learnt by XMAP (Alcatel mapping adjacency protocol). */
package com.alcatel.ov1.deviceview.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

public class XMAPLink extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private int localSlot;
	private int localPort;
	private int localIfIndex;
	private int status;
	private int portType;
	private int localLAG;
	private int remoteLAG;
	private int localSubPort;
	private int remoteSubPort;
	private int remoteVLAN;
	private int portProps;
	private long statusTimeStamp;
	private String remoteNodeIP;
	private String remotePortId;
	private String localPortId;

	public XMAPLink() {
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

	public int getRemoteVLAN() {
		return remoteVLAN;
	}

	public void setRemoteVLAN(int remoteVLAN) {
		this.remoteVLAN = remoteVLAN;
	}

	public int getPortProps() {
		return portProps;
	}

	public void setPortProps(int portProps) {
		this.portProps = portProps;
	}

	public long getStatusTimeStamp() {
		return statusTimeStamp;
	}

	public void setStatusTimeStamp(long statusTimeStamp) {
		this.statusTimeStamp = statusTimeStamp;
	}

	public String getRemoteNodeIP() {
		return remoteNodeIP;
	}

	public void setRemoteNodeIP(String remoteNodeIP) {
		this.remoteNodeIP = remoteNodeIP;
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
}
