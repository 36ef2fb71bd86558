/* Stand-in for the OmniVista server client API: PNNILink, a PNNI link to a neighbour node. */
package com.alcatel.ov1.deviceview.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

public class PNNILink extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private int localSlot;
	private int localPort;
	private int status;
	private int interfaceType;
	private long statusTimeStamp;
	private String remotePortId;
	private String localPortId;
	private String remoteNodeId;

	public PNNILink() {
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(int interfaceType) {
		this.interfaceType = interfaceType;
	}

	public long getStatusTimeStamp() {
		return statusTimeStamp;
	}

	public void setStatusTimeStamp(long statusTimeStamp) {
		this.statusTimeStamp = statusTimeStamp;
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

	public String getRemoteNodeId() {
		return remoteNodeId;
	}

	public void setRemoteNodeId(String remoteNodeId) {
		this.remoteNodeId = remoteNodeId;
	}
}
