/* Stand-in for the OmniVista server client API: OEMLink, a link to a neighbour learnt by a vendor discovery protocol. */
package com.alcatel.ov1.deviceview.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

public class OEMLink extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private int localSlot;
	private int localPort;
	private int localIfIndex;
	private int status;
	private int portType;
	private String remoteNodeIP;
	private String remotePortId;
	private String localPortId;

	public OEMLink() {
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
