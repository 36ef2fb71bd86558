/*
 * Describes one service as a protocol string with a source and a destination
 * PolicyServicePortBean, plus a name, a status and a constant flag.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A service: protocol with source and destination service ports.
 */
public class PolicyServiceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Defaults to 0 when never set.
	 */
	private int status;
	private boolean constant;
	/**
	 * Held as text; nothing ties it to a protocol number.
	 */
	private String protocol;
	/**
	 * Either port may stay null; nothing here requires both, or checks that their protocols match
	 * this service's protocol.
	 */
	private PolicyServicePortBean srcServicePort;
	private PolicyServicePortBean dstServicePort;

	public PolicyServiceBean() {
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

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public PolicyServicePortBean getSrcServicePort() {
		return srcServicePort;
	}

	public void setSrcServicePort(PolicyServicePortBean srcServicePort) {
		this.srcServicePort = srcServicePort;
	}

	public PolicyServicePortBean getDstServicePort() {
		return dstServicePort;
	}

	public void setDstServicePort(PolicyServicePortBean dstServicePort) {
		this.dstServicePort = dstServicePort;
	}
}
