/*
 * Static helpers, with no instances, that copy stored topology documents and devices into the
 * value objects sent to clients. Links become TopologyLinkVOs, with the id and the enum fields
 * turned into strings. A node VO is filled from a Device and then optionally from a MapNode. Both
 * node copies write id and deviceAddress, so whichever runs last wins.
 */
package com.lorrero.ov.ngnms.topology.utils;

import java.util.ArrayList;
import java.util.List;

import com.lorrero.ov.ngnms.domain.model.topology.MapNode;
import com.lorrero.ov.ngnms.domain.model.topology.TopologyLink;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.topology.vo.MapNodeVO;
import com.lorrero.ov.ngnms.topology.vo.TopologyLinkVO;

/** Converts topology documents into what the map clients are sent. */
public final class TopologyModelConverter {

	private TopologyModelConverter() {
	}

	public static List<TopologyLinkVO> convertListLinkToListLinkVO(List<TopologyLink> links) {
		List<TopologyLinkVO> vos = new ArrayList<TopologyLinkVO>();
		// A null input gives an empty list, never null.
		if (links == null) {
			return vos;
		}
		for (TopologyLink link : links) {
			TopologyLinkVO vo = new TopologyLinkVO();
			// The ObjectId becomes its hex string. A null id stays null.
			vo.setId(link.getInstanceid() != null ? link.getInstanceid().toString() : null);
			vo.setLocalIp(link.getLocalIp());
			vo.setLocalIfIndex(link.getLocalIfIndex());
			vo.setRemIp(link.getRemIp());
			vo.setRemIfIndex(link.getRemIfIndex());
			// Enum values become their name() text, for example LINK_UP; null stays null.
			vo.setOrigin(link.getOrigin() != null ? link.getOrigin().name() : null);
			vo.setStatus(link.getStatus() != null ? link.getStatus().name() : null);
			vo.setErpRingId(link.getErpRingId());
			vos.add(vo);
		}
		return vos;
	}

	public static void copyDevicePropertyToMapNodeVO(Device device, MapNodeVO node) {
		// Always sets deviceAddress to true. x and y are left untouched.
		node.setId(device.getInstanceid() != null ? device.getInstanceid().toString() : null);
		node.setDeviceIpAddress(device.retrieveIpAddressString());
		node.setDeviceAddress(true);
		node.setName(device.getName());
		node.setMacAddress(device.getMacAddress());
		node.setModel(device.getModel());
		node.setVersion(device.getVersion());
		node.setStatus(device.getStatus());
		node.setLocation(device.getLocation());
	}

	public static void copyMapNodePropertyToMapNodeVO(MapNode mapNode, MapNodeVO node) {
		// A null map node leaves the VO unchanged, so a new VO keeps x and y at 0.
		if (mapNode == null) {
			return;
		}
		// Overwrites the id and deviceAddress set by copyDevicePropertyToMapNodeVO with the map
		// node's own values.
		node.setId(mapNode.getId());
		node.setDeviceAddress(mapNode.isDeviceAddress());
		node.setX(mapNode.getX());
		node.setY(mapNode.getY());
	}
}
