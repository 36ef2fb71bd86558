/*
 * Bundles one node change: its kind, the node as clients see it and the node's links.
 * MapChangeEvent carries a list of these. All three fields start null, and the setters keep the
 * given references.
 */
package com.lorrero.ov.ngnms.topology.event;

import java.io.Serializable;
import java.util.List;

import com.lorrero.ov.ngnms.domain.model.topology.NodeChangeType;
import com.lorrero.ov.ngnms.topology.vo.MapNodeVO;
import com.lorrero.ov.ngnms.topology.vo.TopologyLinkVO;

/** A change of one node of a map, with the node's links. */
public class NodeChangeData implements Serializable {

	private static final long serialVersionUID = 1L;

	private NodeChangeType nodeChangeType;
	private MapNodeVO node;
	private List<TopologyLinkVO> links;

	public NodeChangeType getNodeChangeType() {
		return nodeChangeType;
	}

	public void setNodeChangeType(NodeChangeType nodeChangeType) {
		this.nodeChangeType = nodeChangeType;
	}

	public MapNodeVO getNode() {
		return node;
	}

	public void setNode(MapNodeVO node) {
		this.node = node;
	}

	public List<TopologyLinkVO> getLinks() {
		return links;
	}

	public void setLinks(List<TopologyLinkVO> links) {
		this.links = links;
	}
}
