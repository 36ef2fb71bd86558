/*
 * A topology map stored in the MongoDB topologyMap collection: a String id, a name, kind flags, an
 * optional device Filter and the MapNodeCollection of its placed nodes.
 */
package com.lorrero.ov.ngnms.domain.model.topology;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Version;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A topology map.
 */
@Document(collection = "topologyMap")
public class TopologyMap {

	@Id
	private String instanceid;
	/**
	 * Spring Data sets and increments this on each save and rejects a save whose version no longer
	 * matches the stored one with an optimistic locking failure; a null value marks a map not yet
	 * saved.
	 */
	@Version
	private Long version;
	private String mapName;
	private boolean physicalNetworkMap;
	private boolean dynamicMap;
	private boolean autoCreatedDynamicMap;
	private boolean apGroupMap;
	/**
	 * Filter.match treats a null condition group as matching every device.
	 */
	private Filter filter;
	/**
	 * Starts as an empty collection so a new map has a node list rather than null; the setter can
	 * still replace it with null.
	 */
	private MapNodeCollection mapNodeCollection = new MapNodeCollection();

	public TopologyMap() {
	}

	public String getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(String instanceid) {
		this.instanceid = instanceid;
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

	public boolean isApGroupMap() {
		return apGroupMap;
	}

	public void setApGroupMap(boolean apGroupMap) {
		this.apGroupMap = apGroupMap;
	}

	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	public MapNodeCollection getMapNodeCollection() {
		return mapNodeCollection;
	}

	public void setMapNodeCollection(MapNodeCollection mapNodeCollection) {
		this.mapNodeCollection = mapNodeCollection;
	}
}
