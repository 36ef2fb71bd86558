package com.lorrero.ov.ngnms.domain.model.topology;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A link between two devices of the topology.
 */
@Document(collection = "topologyLink")
public class TopologyLink {

	@Id
	private ObjectId instanceid;
	private String localIp;
	private int localIfIndex;
	private String remIp;
	private int remIfIndex;
	private LinkOrigin origin;
	private Integer erpRingId;
	private LinkStatus status;

	public TopologyLink() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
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

	public LinkOrigin getOrigin() {
		return origin;
	}

	public void setOrigin(LinkOrigin origin) {
		this.origin = origin;
	}

	public Integer getErpRingId() {
		return erpRingId;
	}

	public void setErpRingId(Integer erpRingId) {
		this.erpRingId = erpRingId;
	}

	public LinkStatus getStatus() {
		return status;
	}

	public void setStatus(LinkStatus status) {
		this.status = status;
	}

	/** Interface index of the link's end at the given IP address, or -1 when neither end has it. */
	public int getIfIndexForMatchingEnd(String ipAddress) {
		if (ipAddress.equals(localIp)) {
			return localIfIndex;
		}
		if (ipAddress.equals(remIp)) {
			return remIfIndex;
		}
		return -1;
	}

	/** IP address of the other end of the link, or null when neither end has the given IP address. */
	public String getContextRemoteIpAddress(String ipAddress) {
		if (ipAddress.equals(localIp)) {
			return remIp;
		}
		if (ipAddress.equals(remIp)) {
			return localIp;
		}
		return null;
	}

	/** Moves the ends at the old IP address to the new one. */
	public void updateLinkIpAddress(String oldIpAddress, String newIpAddress) {
		if (oldIpAddress.equals(localIp)) {
			localIp = newIpAddress;
		}
		if (oldIpAddress.equals(remIp)) {
			remIp = newIpAddress;
		}
	}
}
