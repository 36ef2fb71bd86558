package com.lorrero.ov.ngnms.domain.model.topology;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes of a topology map.
 */
public class MapNodeCollection {

	private List<MapNode> mapNodes = new ArrayList<MapNode>();

	public MapNodeCollection() {
	}

	public List<MapNode> getMapNodes() {
		return mapNodes;
	}

	public void setMapNodes(List<MapNode> mapNodes) {
		this.mapNodes = mapNodes;
	}

	/** The node with the given id, or null. */
	public MapNode getMapNode(String id) {
		for (MapNode node : mapNodes) {
			if (id.equals(node.getId())) {
				return node;
			}
		}
		return null;
	}
}
