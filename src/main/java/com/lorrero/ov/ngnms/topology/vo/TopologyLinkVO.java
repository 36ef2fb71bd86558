/*
 * Serializable copy of a topology link for clients. It holds the two ends, each an IP address and
 * an interface index, plus the id, origin and status as strings and an optional ERP ring id.
 * TopologyModelConverter.convertListLinkToListLinkVO sets every field.
 */
package com.lorrero.ov.ngnms.topology.vo;

import java.io.Serializable;

/** A topology link as sent to the map clients. */
public class TopologyLinkVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String localIp;
	/**
	 * A primitive int, so it is 0 when never set.
	 */
	private int localIfIndex;
	private String remIp;
	private int remIfIndex;
	/**
	 * Holds an enum's name() text, for example ORIGIN_SPB, or null.
	 */
	private String origin;
	private String status;
	/**
	 * Boxed, so it can be null, unlike the int interface indexes.
	 */
	private Integer erpRingId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocalIp() {
		return localIp;
	}

	public void setLocalIp(String localIp) {
		this.localIp = localIp;
	}

	public int getLocalIfIndex() {
		return localIfIndex;
	}

	public void setLocalIfIndex(int localIfIndex) {
		this.localIfIndex = localIfIndex;
	}

	public String getRemIp() {
		return remIp;
	}

	public void setRemIp(String remIp) {
		this.remIp = remIp;
	}

	public int getRemIfIndex() {
		return remIfIndex;
	}

	public void setRemIfIndex(int remIfIndex) {
		this.remIfIndex = remIfIndex;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getErpRingId() {
		return erpRingId;
	}

	public void setErpRingId(Integer erpRingId) {
		this.erpRingId = erpRingId;
	}
}
