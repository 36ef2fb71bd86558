/*
 * Describes one change to a topology map so it can be published. It carries the map's id, version
 * and name, the kind of change, the per-node changes with their links, three flags on the map's
 * kind and the time the event was processed. TopologyMongoUtil.publishMapChangeEvent wraps it in
 * an NGMessage and sends it, which is why it is Serializable.
 */
package com.lorrero.ov.ngnms.topology.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.lorrero.ov.ngnms.domain.model.topology.MapChangeType;

/** A change of a topology map, published to the map clients. */
public class MapChangeEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mapId;
	/**
	 * A boxed Long, so it can be null, unlike the primitive flags.
	 */
	private Long version;
	private String mapName;
	private MapChangeType mapChangeType;
	private List<NodeChangeData> nodeChangeDataList;
	private boolean physicalNetworkMap;
	private boolean dynamicMap;
	private boolean autoCreatedDynamicMap;
	private Date eventProcessedTime;

	/**
	 * Leaves nodeChangeDataList null, unlike the full constructor.
	 */
	public MapChangeEvent() {
	}

	public MapChangeEvent(String mapId, Long version, String mapName, MapChangeType mapChangeType,
			List<NodeChangeData> nodeChangeDataList, boolean physicalNetworkMap, boolean dynamicMap,
			boolean autoCreatedDynamicMap, Date eventProcessedTime) {
		this.mapId = mapId;
		this.version = version;
		this.mapName = mapName;
		this.mapChangeType = mapChangeType;
		// A null list becomes a new empty ArrayList, so events built here can be iterated without
		// a null check. A list that is given is kept by reference, not copied, so later changes to
		// it show up in the event.
		this.nodeChangeDataList = nodeChangeDataList != null ? nodeChangeDataList : new ArrayList<NodeChangeData>();
		this.physicalNetworkMap = physicalNetworkMap;
		this.dynamicMap = dynamicMap;
		this.autoCreatedDynamicMap = autoCreatedDynamicMap;
		this.eventProcessedTime = eventProcessedTime;
	}

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	public MapChangeType getMapChangeType() {
		return mapChangeType;
	}

	public void setMapChangeType(MapChangeType mapChangeType) {
		this.mapChangeType = mapChangeType;
	}

	public List<NodeChangeData> getNodeChangeDataList() {
		return nodeChangeDataList;
	}

	/**
	 * Stores the list as given, null included, without the constructor's empty-list default.
	 */
	public void setNodeChangeDataList(List<NodeChangeData> nodeChangeDataList) {
		this.nodeChangeDataList = nodeChangeDataList;
	}

	public boolean isPhysicalNetworkMap() {
		return physicalNetworkMap;
	}

	public void setPhysicalNetworkMap(boolean physicalNetworkMap) {
		this.physicalNetworkMap = physicalNetworkMap;
	}

	public boolean isDynamicMap() {
		return dynamicMap;
	}

	public void setDynamicMap(boolean dynamicMap) {
		this.dynamicMap = dynamicMap;
	}

	public boolean isAutoCreatedDynamicMap() {
		return autoCreatedDynamicMap;
	}

	public void setAutoCreatedDynamicMap(boolean autoCreatedDynamicMap) {
		this.autoCreatedDynamicMap = autoCreatedDynamicMap;
	}

	public Date getEventProcessedTime() {
		return eventProcessedTime;
	}

	public void setEventProcessedTime(Date eventProcessedTime) {
		this.eventProcessedTime = eventProcessedTime;
	}
}
