package com.lorrero.ov.ngnms.topology.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import com.lorrero.ov.ngnms.domain.model.topology.LLDPLinks;
import com.lorrero.ov.ngnms.domain.model.topology.MapNode;
import com.lorrero.ov.ngnms.domain.model.topology.TopologyLink;
import com.lorrero.ov.ngnms.domain.model.topology.TopologyMap;
import com.lorrero.ov.ngnms.domain.model.topology.WirelessOverlayDBO;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.topology.event.MapChangeEvent;
import com.lorrero.ov.ngnms.topology.exception.TopologyException;
import com.lorrero.ov.ngnms.topology.vo.MapNodeVO;

/** Topology reads and writes on MongoDB (maps, links, devices, overlays) and map change publication. */
public class TopologyMongoUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(TopologyMongoUtil.class);

	private MongoOperations mongoOperations;

	public TopologyMongoUtil() {
	}

	public TopologyMongoUtil(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	/** Sends the map change event to the map clients. */
	public static void publishMapChangeEvent(MapChangeEvent event, JmsSender sender) {
		try {
			sender.send(new NGMessage(event));
		} catch (NGMessagingException e) {
			LOGGER.error("Cannot publish change of map {}", event.getMapId(), e);
		}
	}

	/** The store the overlay data is read from. */
	public MongoOperations getRepoRegistry() {
		return mongoOperations;
	}

	/** The maps that have a node for the device. */
	public List<TopologyMap> getTopologyMapsContainDevice(String deviceId) {
		return mongoOperations.find(new Query(Criteria.where("mapNodeCollection.mapNodes.id").is(deviceId)),
				TopologyMap.class);
	}

	/** The links of the device (either end). */
	public Set<TopologyLink> getTopologyLinkForDevice(Device device) {
		String ip = device.retrieveIpAddressString();
		return new LinkedHashSet<TopologyLink>(mongoOperations.find(
				new Query(new Criteria().orOperator(Criteria.where("localIp").is(ip), Criteria.where("remIp").is(ip))),
				TopologyLink.class));
	}

	/** Puts the device's wireless overlays in the node's overlay data. */
	public void updateOverlayData(MapNodeVO node, Device device, OverlayDataProvider provider) {
		List<Object> overlays = new ArrayList<Object>();
		for (WirelessOverlayDBO overlay : provider.getWirelessOverlays(device.getInstanceid())) {
			overlays.add(overlay.getWirelessoverlay());
		}
		node.getOverlayData().put("wirelessOverlay", overlays);
	}

	/**
	 * Puts in the node's overlay data the switches an access point is connected to: the given ones, or when none
	 * are given the other ends of the access point's links.
	 */
	public void updateHAPSwitchRelationshipOverlayData(MapNodeVO node, Device device, List<String> switchIps) {
		if (!Device.isHANAccessPoint(device)) {
			return;
		}
		Set<String> switches = new LinkedHashSet<String>();
		if (switchIps != null) {
			switches.addAll(switchIps);
		} else {
			String ip = device.retrieveIpAddressString();
			for (TopologyLink link : getTopologyLinkForDevice(device)) {
				switches.add(ip.equals(link.getLocalIp()) ? link.getRemIp() : link.getLocalIp());
			}
		}
		node.getOverlayData().put("hapSwitches", new ArrayList<String>(switches));
	}

	public void deleteMapById(String mapId) {
		mongoOperations.remove(new Query(Criteria.where("_id").is(mapId)), TopologyMap.class);
	}

	/** The IP addresses of the devices on the map. */
	public List<String> getDeviceIpsInMap(String mapId) throws TopologyException {
		TopologyMap map = mongoOperations.findById(mapId, TopologyMap.class);
		if (map == null) {
			throw new TopologyException("Topology map " + mapId + " not found");
		}
		List<String> ips = new ArrayList<String>();
		if (map.getMapNodeCollection() != null && map.getMapNodeCollection().getMapNodes() != null) {
			for (MapNode node : map.getMapNodeCollection().getMapNodes()) {
				if (node.isDeviceAddress() && node.getIpAddress() != null) {
					ips.add(node.getIpAddress());
				}
			}
		}
		return ips;
	}

	/** The IP addresses of the access points of the AP group. */
	public List<String> getDeviceIpsInGroupAP(String groupName) {
		List<String> ips = new ArrayList<String>();
		for (Device device : mongoOperations.find(new Query(Criteria.where("groupName").is(groupName)), Device.class)) {
			ips.add(device.retrieveIpAddressString());
		}
		return ips;
	}

	public Device getDeviceByIp(String ipAddress) {
		return mongoOperations.findOne(new Query(Criteria.where("ipAddress").is(ipAddress)), Device.class);
	}

	public boolean isHanWirelessDevice(String ipAddress) {
		Device device = getDeviceByIp(ipAddress);
		return device != null && Device.isHANAccessPoint(device);
	}

	public LLDPLinks getLLDPLinksForDevice(ObjectId deviceId) {
		return mongoOperations.findOne(new Query(Criteria.where("deviceId").is(deviceId)), LLDPLinks.class);
	}

	public MongoOperations getMongoOperations() {
		return mongoOperations;
	}

	public void setMongoOperations(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}
}
