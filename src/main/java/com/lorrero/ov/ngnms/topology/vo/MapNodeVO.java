/*
 * Plain serializable holder for one map node as clients see it. It has an identity and map id,
 * device details, an x/y position, SPB and ERP markers kept as strings, and a free-form overlay
 * map. TopologyModelConverter fills the device and position fields. TopologyMongoUtil adds the
 * "wirelessOverlay" and "hapSwitches" entries to the overlay map.
 */
package com.lorrero.ov.ngnms.topology.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A node of a topology map as sent to the map clients: the device, its place on the map and its overlay data. */
public class MapNodeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String mapId;
	private String deviceIpAddress;
	/**
	 * Set to true by copyDevicePropertyToMapNodeVO, or to the MapNode's value by
	 * copyMapNodePropertyToMapNodeVO.
	 */
	private boolean deviceAddress;
	/**
	 * Stays 0 unless a MapNode copy sets the position.
	 */
	private int x;
	private int y;
	private String name;
	private String macAddress;
	private String model;
	private String version;
	private String status;
	private String location;
	/**
	 * Strings rather than booleans. This class fixes no allowed values for them.
	 */
	private String isSpbNode;
	private String isErpNode;
	/**
	 * Starts as an empty HashMap, so getOverlayData().put works on a new node. setOverlayData
	 * replaces the map with whatever it is given, null included.
	 */
	private Map<String, Object> overlayData = new HashMap<String, Object>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public String getDeviceIpAddress() {
		return deviceIpAddress;
	}

	public void setDeviceIpAddress(String deviceIpAddress) {
		this.deviceIpAddress = deviceIpAddress;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getIsSpbNode() {
		return isSpbNode;
	}

	public void setIsSpbNode(String isSpbNode) {
		this.isSpbNode = isSpbNode;
	}

	public String getIsErpNode() {
		return isErpNode;
	}

	public void setIsErpNode(String isErpNode) {
		this.isErpNode = isErpNode;
	}

	public Map<String, Object> getOverlayData() {
		return overlayData;
	}

	public void setOverlayData(Map<String, Object> overlayData) {
		this.overlayData = overlayData;
	}
}
