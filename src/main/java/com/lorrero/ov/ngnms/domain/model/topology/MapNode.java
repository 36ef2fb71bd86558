/*
 * One node on a topology map, with an id, an IP address, the deviceAddress flag and x, y
 * coordinates; MapNodeCollection holds these nodes.
 */
package com.lorrero.ov.ngnms.domain.model.topology;

/**
 * A node of a topology map, at its place on the map.
 */
public class MapNode {

	/**
	 * MapNodeCollection.getMapNode compares this id with equals and returns the first node that
	 * matches, so a node with a null id is never found.
	 */
	private String id;
	private String ipAddress;
	private boolean deviceAddress;
	private int x;
	private int y;

	public MapNode() {
	}

	public MapNode(String id, String ipAddress, boolean deviceAddress, int x, int y) {
		this.id = id;
		this.ipAddress = ipAddress;
		this.deviceAddress = deviceAddress;
		this.x = x;
		this.y = y;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public boolean isDeviceAddress() {
		return deviceAddress;
	}

	public void setDeviceAddress(boolean deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
