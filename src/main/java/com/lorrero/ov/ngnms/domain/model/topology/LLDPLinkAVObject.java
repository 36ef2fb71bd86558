package com.lorrero.ov.ngnms.domain.model.topology;

/**
 * An LLDP link of a device.
 */
public class LLDPLinkAVObject {

	private String remIp;

	public LLDPLinkAVObject() {
	}

	public String getRemIp() {
		return remIp;
	}

	public void setRemIp(String remIp) {
		this.remIp = remIp;
	}
}
