/*
 * Keeps stored topology maps and links in step with device inventory and AP group events, then
 * tells map clients what changed. The three device handlers (deleted, changed, added) first update
 * map membership and links through the repositories and util helpers, then publish one
 * MapChangeEvent per affected map through the JMS sender. When
 * BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount is above zero a bulk sync is running. In
 * that mode per-node events are held back, each handled item bumps a static counter, and full map
 * reload events go out every sendingChunkSize items and once more when the expected count is
 * reached. The AP group handlers create or delete one dynamic map per group, named from the group
 * name.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.topology;

import com.lorrero.ov.ngnms.domain.feature.repositories.topology.TopologyLinkRepository;
import com.lorrero.ov.ngnms.domain.feature.repositories.topology.TopologyMapRepository;
import com.lorrero.ov.ngnms.domain.model.PortsInfo;
import com.lorrero.ov.ngnms.domain.model.topology.Filter;
import com.lorrero.ov.ngnms.domain.model.topology.LinkOrigin;
import com.lorrero.ov.ngnms.domain.model.topology.LinkStatus;
import com.lorrero.ov.ngnms.domain.model.topology.MapChangeType;
import com.lorrero.ov.ngnms.domain.model.topology.MapNode;
import com.lorrero.ov.ngnms.domain.model.topology.NodeChangeType;
import com.lorrero.ov.ngnms.domain.model.topology.TopologyLink;
import com.lorrero.ov.ngnms.domain.model.topology.TopologyMap;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.domain.repositories.PortsInfoRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.management.filter.CaseSensitive;
import com.lorrero.ov.ngnms.management.filter.CompareType;
import com.lorrero.ov.ngnms.management.filter.ConditionNode;
import com.lorrero.ov.ngnms.management.filter.Expression;
import com.lorrero.ov.ngnms.management.filter.Including;
import com.lorrero.ov.ngnms.management.filter.Operator;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.services.ovclient.sbi.BulkOperationsImpl;
import com.lorrero.ov.ngnms.topology.event.MapChangeEvent;
import com.lorrero.ov.ngnms.topology.event.NodeChangeData;
import com.lorrero.ov.ngnms.topology.utils.OverlayDataProvider;
import com.lorrero.ov.ngnms.topology.utils.TopologyModelConverter;
import com.lorrero.ov.ngnms.topology.utils.TopologyMongoUtil;
import com.lorrero.ov.ngnms.topology.utils.TopologySpbUtil;
import com.lorrero.ov.ngnms.topology.vo.MapNodeVO;
import com.lorrero.ov.ngnms.topology.vo.TopologyLinkVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * Its collaborators are injected through the setters below. The two static counters are shared by
 * every instance, so bulk-sync progress is counted per class, not per handler object.
 */
public class TopologyMapChangeHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(TopologyMapChangeHandler.class);

    private TopologyMapRepository topologyMapRepository;

    private TopologyLinkRepository topologyLinkRepository;

    private DeviceRepository deviceRepository;

    private PortsInfoRepository portsInfoRepository;
    
    /**
     * Supplies the maps that hold a device, the links computed for a device, overlay data for node
     * views and map deletion.
     */
    private TopologyMongoUtil topologyMongoUtil;
    
    /**
     * Keeps cached SPB links and their statuses in step with link changes, keyed by device IP.
     */
    private TopologySpbUtil topologySpbUtil;

    /**
     * Every MapChangeEvent built here is published through this sender via
     * TopologyMongoUtil.publishMapChangeEvent.
     */
    private JmsSender topologyEventSender;

    /**
     * Counts the disc items handled since the current bulk sync began.
     * increateDiscItemsProcessedCount compares it with
     * BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount and sets it back to 0 when that target
     * is reached. publishMapReloadEventForAllMap also increments it.
     */
    private static int loadDiscItemsProcessedCount;
    
	// during bulk sync, all maps are reloaded every this many processed disc items
    private int sendingChunkSize = 250; 

    /**
     * Nanosecond start of the bulk-sync timing, set by the first device event seen while it is 0.
     * Nothing in this class sets it back to 0, so the logged elapsed time runs from that first
     * event.
     */
    private static long startTime = 0;
    
    /**
     * Receives device deleted event and processes it.
     * 
     * @param deletedDevice deleted deviceVo.
     */
    public void processDeviceDeletedEvent(final Device deletedDevice) {
    	// timing start
    	if(startTime == 0) {
    		// Only the first event recorded while startTime is 0 sets it. Each of the three device
    		// handlers does this.
    		startTime = System.nanoTime();
    	}
    	
        // The textual IP is the key for link deletion and for the SPB link cache below, since
        // links are stored by IP rather than by device id.
        String deviceIp = deletedDevice.getIpAddress().getHostAddress();
        LOGGER.debug(
                "Starting processing device delete event of device : " + deviceIp);
        // The outer try catches every exception and only logs it, so a failure never reaches the
        // caller.
        try {
            // Holds the maps as returned after node removal, so each published event carries the
            // updated map version.
            List<TopologyMap> listSavedMap = new ArrayList<>();
            Date eventProcessedTime= null;
            // If a store update fails during a bulk sync, this inner try first sends a reload for
            // all maps so clients resync, then rethrows to the outer catch for logging.
            try {
                // 1.find all map contain this device
            	List <TopologyMap> mapList = this.topologyMongoUtil.getTopologyMapsContainDevice(deletedDevice.getInstanceid().toString());
                // 2. remove node from map
                TopologyMap updatedMap = null;
                // removeNodeFromMap returns the updated map, and that result, not the map from the
                // query, is what gets published.
                for (TopologyMap map : mapList) {
                    updatedMap = this.topologyMapRepository
                            .removeNodeFromMap(map.getInstanceid(), deletedDevice.getInstanceid().toString());
                    listSavedMap.add(updatedMap);
                }
                // 3. delete all links contains device
                this.topologyLinkRepository.deleteAllLinksOfDevices(deviceIp);
                this.topologySpbUtil.removeCachedSpbLinks(deviceIp);
                // The timestamp is only taken once every store update has succeeded, and it is
                // shared by all events from this call.
                eventProcessedTime=new Date();
            } catch (Exception e) {
            	// A count above zero means a bulk sync is in progress, and only then is the
            	// all-map reload sent on failure.
            	if (BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount > 0) {
            		publishMapReloadEventForAllMap();
            	}
                throw e;
            }            
            // During bulk sync no per-map DEVICE_REMOVED events are sent. The item is only
            // counted, and clients get periodic full reloads instead.
            if (BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount > 0) {
            	increateDiscItemsProcessedCount();
            } else {
	            // One MapNodeVO instance serves every event in the loop below. Only its mapId is
	            // overwritten for each map.
	            MapNodeVO mapNodeVO = new MapNodeVO();
	            mapNodeVO.setId(deletedDevice.getInstanceid().toString());
	            mapNodeVO.setDeviceIpAddress(deviceIp);
	            mapNodeVO.setDeviceAddress(true);
	            // 4. publish event DEVICE REMOVED to all sub_client
	            for (TopologyMap processedMap : listSavedMap) {
	                // Each event starts with an empty node change list and gets one DEVICE_REMOVED
	                // entry. No links are attached, since the device's links were just deleted.
	                MapChangeEvent mapChangeEvent = new MapChangeEvent(processedMap.getInstanceid(), processedMap.getVersion(),
	                        processedMap.getMapName(), MapChangeType.NODE_CHANGED,
	                        new ArrayList<>(), processedMap.isPhysicalNetworkMap(), processedMap.isDynamicMap(), processedMap.isAutoCreatedDynamicMap(),
	                        eventProcessedTime);
	                // Node Change Data
	                final NodeChangeData nodeChangeData = new NodeChangeData();
	                mapChangeEvent.getNodeChangeDataList().add(nodeChangeData);
	                nodeChangeData.setNodeChangeType(NodeChangeType.DEVICE_REMOVED);
	                // update new node location of map
	                mapNodeVO.setMapId(processedMap.getInstanceid());
	                nodeChangeData.setNode(mapNodeVO);
	                // publish event
	                TopologyMongoUtil.publishMapChangeEvent(mapChangeEvent, this.topologyEventSender);
	            }
            }
            LOGGER.debug(
                    "Completed processing device delete event of device : " + deviceIp);
        } catch (Exception e) {
            // Errors are logged with the device IP and then swallowed.
            LOGGER.error(
                    "Exception while process device deleted event of device : " + deviceIp, e);
        }
    }

    /**
     * Receives device change event and processes it.
     * 
     * @param oldDevice old deviceVo.
     * @param changedDevice changed deviceVo.
     */
    public void processDeviceChangedEvent(final Device oldDevice, final Device changedDevice) {
    	// timing start
    	if(startTime == 0) {
    		startTime = System.nanoTime();
    	}
    	
        final String oldDeviceIp = oldDevice.getIpAddress().getHostAddress();
        final String newDeviceIp = changedDevice.getIpAddress().getHostAddress();
        boolean isIpAddressChange = !oldDeviceIp.equals(newDeviceIp);
        
        // These flags are ORed over every created link and end up in the published node VO as
        // "true" or "false" strings.
        boolean isSpbNode = false;
        boolean isErpNode = false;
        LOGGER.debug(
                "Starting processing device changed event of device : " + newDeviceIp);
        try {
            // The three lists drive three kinds of published events: DEVICE_CHANGED for maps that
            // keep the device, NODE_REMOVED for dynamic maps it no longer matches, and
            // DEVICE_ADDED for dynamic maps it newly matches.
            List<TopologyMap> listChangedMaps = new ArrayList<>();
            List<TopologyMap> listRemovedMaps = new ArrayList<>();
            List<TopologyMap> listAddedMaps = new ArrayList<>();
            Date eventProcessedTime=null;
            try {
                // 1.find all map contain this device
            	List <TopologyMap> listMap = this.topologyMapRepository
                        .getMapsContainNode(oldDevice.getInstanceid().toString());
            	
            	// The maps that already hold the old device id are split into static maps and
            	// dynamic (filter-based) maps.
            	List<TopologyMap> staticMapList  = new ArrayList<>();
                List<TopologyMap> oldConditionalMapList = new ArrayList<>();
                for (TopologyMap map : listMap) {
                	if (map.isDynamicMap()) {
                		oldConditionalMapList.add(map);
                	} else {
                		staticMapList.add(map);
                	}
                }
                // This starts from every dynamic map and drops, by instance id, those already
                // holding the device. What remains are candidates to gain it. For example, with
                // dynamic maps A, B and C and the device in B, the list left is A and C.
                List<TopologyMap> conditionalMapList = this.topologyMapRepository.findByDynamicMap(true);
                for (Iterator<TopologyMap> iterator = conditionalMapList.iterator(); iterator.hasNext();) {
                	TopologyMap map1 = iterator.next();
                    for (TopologyMap map2 : oldConditionalMapList) {
                        if (map1.getInstanceid().equals(map2.getInstanceid())) {
                            iterator.remove();
                            break;
                        }
                    }
				}
                /*
                 * If the device is not on the physical network map, add it there.
                 */
                
                final long count = staticMapList.stream().filter(topologyMap -> topologyMap.isPhysicalNetworkMap()).count();
                // A count of 0 means no static map holding the device is the physical network map.
                // In that case processDeviceAddedEvent runs with a null map id: it adds the device
                // to the first physical map and to matching dynamic maps, and publishes or counts
                // on its own.
                if(count == 0){
                	processDeviceAddedEvent(changedDevice, null);
                }
                
                // When no static map holds the device, the handler returns early with no per-map
                // events. During bulk sync it sends the all-map reload, which itself increments
                // the processed counter.
                if(staticMapList.isEmpty()){
                	LOGGER.error("Could not find the map which contains the device : " + newDeviceIp);
                	if (BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount > 0) {
                		publishMapReloadEventForAllMap();
                	}
                	return;
                }
                // The list starts with the static maps as loaded. On an IP change, each one is
                // swapped for the map returned by updateNodeIpAddressOfMap.
                listChangedMaps.addAll(staticMapList);
                for (TopologyMap map : staticMapList) {
                    // The MapNode keeps the old device instance id but carries the new IP, built
                    // with the same remaining arguments as addNewDeviceToMap uses.
                    if (isIpAddressChange) {
                        // update node IP address and add changed node to list
                        // change
                        final MapNode changedNode = new MapNode(oldDevice.getInstanceid().toString(),
                                changedDevice.getIpAddress().getHostAddress(), true, 0, 0);
                        // replace changed map to list change
                        listChangedMaps.remove(map);
                        listChangedMaps.add(this.topologyMapRepository
                                .updateNodeIpAddressOfMap(map.getInstanceid(), changedNode));
                    }
                }
                
                // Each dynamic map that held the device re-evaluates its filter against the
                // changed device. A match keeps the device (with its IP updated if needed), and a
                // miss removes the node from that map.
                for (TopologyMap map : oldConditionalMapList) {
                	if (map.getFilter().match(changedDevice)) {
                		if (isIpAddressChange) {
                			// update node IP address and add changed node to list
                			// change
                			final MapNode changedNode = new MapNode(oldDevice.getInstanceid().toString(),
                					changedDevice.getIpAddress().getHostAddress(), true, 0, 0);
                			// replace changed map to list change
                			listChangedMaps.add(
                					this.topologyMapRepository.updateNodeIpAddressOfMap(map.getInstanceid(), changedNode));
                		} else {
                			listChangedMaps.add(map);
                		}
                	} else {
                		//if this map no longer contains the device, remove it from the map
                        final TopologyMap updatedConditionalMap = this.topologyMapRepository
                                .removeNodeFromMap(map.getInstanceid(), changedDevice.getInstanceid().toString());
                        listRemovedMaps.add(updatedConditionalMap);
                	}
                }
                
                // Only dynamic maps that did not hold the device are checked here. A match adds
                // the node, and a null result from the repository is left out of the added list.
                for (TopologyMap map : conditionalMapList) {
                	if (map.getFilter().match(changedDevice)) {
                        final TopologyMap updatedConditionalMap = addNewDeviceToMap(changedDevice,map.getInstanceid());
                        if (updatedConditionalMap != null) {
                        	listAddedMaps.add(updatedConditionalMap);
                        }                		
                	}
                }
                // 3. remove all links contains this device and create new link
                Set<TopologyLink> creatingLinks = this.topologyMongoUtil.getTopologyLinkForDevice(changedDevice);
                
                this.topologyLinkRepository.deleteAllDiscoveredLinksOfDevices(oldDeviceIp);
                LOGGER.debug("processDeviceChangedEvent: Create {} links of device: {}", creatingLinks.size(), newDeviceIp);
                this.topologyLinkRepository.upsertLinks(creatingLinks);
                // SPB link statuses are refreshed against the new IP, using the freshly created
                // link set.
                this.topologySpbUtil.updateSpbLinkStatuses(newDeviceIp, creatingLinks);
                // Remote IPs of the new links are gathered once each, for the dirty-link cleanup
                // below.
                Set<String> remoteIpList = new HashSet<>();

                for (TopologyLink link : creatingLinks) {
                    remoteIpList.add(link.getRemIp());
                    // Because of short-circuit OR, once a flag is true its check is no longer
                    // called, so each info log appears at most once per call.
                    isSpbNode = isSpbNode || isSpbNode(newDeviceIp, link);
                    isErpNode = isErpNode || isErpNode(newDeviceIp, link);
                }
                // Manual links are looked up by the old IP when it changed, so they can be found
                // and rewritten to the new one.
                updateManualLinkStatus(changedDevice, isIpAddressChange, oldDeviceIp);
                // Removes discovered links whose remote IP no longer belongs to any known device.
                deleteDirtyLinks(new ArrayList<>(remoteIpList));
                eventProcessedTime=new Date();
            } catch (Exception e) {
            	if (BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount > 0) {
            		publishMapReloadEventForAllMap();
            	}
                throw e;
            }
            // As in the delete handler, bulk sync only counts this item, and the events below are
            // sent only outside bulk sync.
            if (BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount > 0) {
            	increateDiscItemsProcessedCount();
            } else {
	            // Publish MapNode Change Event to sub_client;
	            final List<TopologyLink> linksOfDevice = this.topologyLinkRepository.findByLocalIpOrRemIp(newDeviceIp, newDeviceIp);
	            List<TopologyLinkVO> links = TopologyModelConverter.convertListLinkToListLinkVO(linksOfDevice);
	            MapNodeVO changedNode = new MapNodeVO();
	            TopologyModelConverter.copyDevicePropertyToMapNodeVO(changedDevice, changedNode);
	            // Overlay data is loaded for this one device id only, then written into the node
	            // VO together with the HAP switch relationship data.
	            OverlayDataProvider overlayDataProvider=new OverlayDataProvider(this.topologyMongoUtil.getRepoRegistry(), Collections.singletonList(changedDevice.getInstanceid()));
	            this.topologyMongoUtil.updateOverlayData(changedNode, changedDevice, overlayDataProvider);
	            this.topologyMongoUtil.updateHAPSwitchRelationshipOverlayData(changedNode, changedDevice, null);
	            changedNode.setIsSpbNode(String.valueOf(isSpbNode));
	            changedNode.setIsErpNode(String.valueOf(isErpNode));
	            MapNode mapNode = null;
	            // Node Change Data
	            for (TopologyMap processedMap : listChangedMaps) {
	                // The node is found by the old device instance id. Its per-map properties are
	                // copied onto the shared VO before the map id is set.
	                mapNode = processedMap.getMapNodeCollection().getMapNode(oldDevice.getInstanceid().toString());
	                TopologyModelConverter.copyMapNodePropertyToMapNodeVO(mapNode, changedNode);
	                changedNode.setMapId(processedMap.getInstanceid());
	                MapChangeEvent mapChangeEvent = new MapChangeEvent(processedMap.getInstanceid(), processedMap.getVersion(),
	                        processedMap.getMapName(), MapChangeType.NODE_CHANGED,
	                        new ArrayList<>(), processedMap.isPhysicalNetworkMap(), processedMap.isDynamicMap(), processedMap.isAutoCreatedDynamicMap(),
	                        eventProcessedTime);
	                // Node Change Data
	                final NodeChangeData nodeChangeData = new NodeChangeData();
	                nodeChangeData.setNodeChangeType(NodeChangeType.DEVICE_CHANGED);
	                mapChangeEvent.getNodeChangeDataList().add(nodeChangeData);
	                nodeChangeData.setNode(changedNode);
	                nodeChangeData.setLinks(links);
	                // publish event
	                TopologyMongoUtil.publishMapChangeEvent(mapChangeEvent, this.topologyEventSender);
	            }
	            
	            // The shared VO is reset to the old id and old IP for removal events. The same
	            // link list as the change events is still attached.
	            for (TopologyMap processedMap : listRemovedMaps) {
	                changedNode.setId(oldDevice.getInstanceid().toString());
	                changedNode.setDeviceIpAddress(oldDeviceIp);	            	
	                changedNode.setMapId(processedMap.getInstanceid());
	                MapChangeEvent mapChangeEvent = new MapChangeEvent(processedMap.getInstanceid(), processedMap.getVersion(),
	                        processedMap.getMapName(), MapChangeType.NODE_CHANGED,
	                        new ArrayList<>(), processedMap.isPhysicalNetworkMap(), processedMap.isDynamicMap(), processedMap.isAutoCreatedDynamicMap(),
	                        eventProcessedTime);
	                // Node Change Data
	                final NodeChangeData nodeChangeData = new NodeChangeData();
	                nodeChangeData.setNodeChangeType(NodeChangeType.NODE_REMOVED);
	                mapChangeEvent.getNodeChangeDataList().add(nodeChangeData);
	                nodeChangeData.setNode(changedNode);
	                nodeChangeData.setLinks(links);
	                // publish event
	                TopologyMongoUtil.publishMapChangeEvent(mapChangeEvent, this.topologyEventSender);                	
	            }
	            
	            // Newly matched dynamic maps get DEVICE_ADDED, with the node looked up in each
	            // returned map by device id.
	            for (TopologyMap processedMap : listAddedMaps) {
	                mapNode = processedMap.getMapNodeCollection().getMapNode(oldDevice.getInstanceid().toString());
	                TopologyModelConverter.copyMapNodePropertyToMapNodeVO(mapNode, changedNode);
	                changedNode.setMapId(processedMap.getInstanceid());
	                MapChangeEvent mapChangeEvent = new MapChangeEvent(processedMap.getInstanceid(), processedMap.getVersion(),
	                        processedMap.getMapName(), MapChangeType.NODE_CHANGED,
	                        new ArrayList<>(), processedMap.isPhysicalNetworkMap(), processedMap.isDynamicMap(), processedMap.isAutoCreatedDynamicMap(),
	                        eventProcessedTime);
	                // Node Change Data
	                final NodeChangeData nodeChangeData = new NodeChangeData();
	                nodeChangeData.setNodeChangeType(NodeChangeType.DEVICE_ADDED);
	                mapChangeEvent.getNodeChangeDataList().add(nodeChangeData);
	                nodeChangeData.setNode(changedNode);
	                nodeChangeData.setLinks(links);
	                // publish event
	                TopologyMongoUtil.publishMapChangeEvent(mapChangeEvent, this.topologyEventSender);                		
	            }
            }
            LOGGER.debug(
                    "Completed processing device changed event of device : " + newDeviceIp);
        } catch (Exception e) {
            // Logged and swallowed, like the other handlers.
            LOGGER.error(
                    "Exception while process device changed event event of device : "
                            + newDeviceIp,
                    e);
        }
    }

    private boolean isSpbNode(final String deviceIp, final TopologyLink link) {
        final boolean result = LinkOrigin.ORIGIN_SPB.equals(link.getOrigin())
                && (deviceIp.equals(link.getLocalIp()) || deviceIp.equals(link.getRemIp()));
        if (result) {
            LOGGER.info("Device {} belongs to SPB network", deviceIp);
        }
        return result;
    }
    
    /**
     * Treats a link as ERP when it is not SPB-origin and has a non-null, non-zero ring id, with
     * the device at either end. An SPB-origin link is never counted as ERP.
     */
    private boolean isErpNode(final String deviceIp, final TopologyLink link) {
        // ring id of link
    	final Integer erpRingId = link.getErpRingId();
        // The null check comes before the != 0 comparison, so unboxing never sees null. A ring id
        // of 5 with the device as local end gives true, and a ring id of 0 gives false.
        final boolean result = !LinkOrigin.ORIGIN_SPB.equals(link.getOrigin()) && erpRingId != null && erpRingId != 0
                && (deviceIp.equals(link.getLocalIp()) || deviceIp.equals(link.getRemIp()));
        if (result) {
            LOGGER.info("Device {} belongs to ERP network", deviceIp);
        }
        return result;
    }
    

    /**
     * Receives device added event and processes it.
     * 
     * @param addedDevice new deviceVo
     */
    public void processDeviceAddedEvent(final Device addedDevice, final String mapId) {
    	// timing start
    	if(startTime == 0) {
    		// The first handled event starts the bulk-sync timer, as in the other handlers.
    		startTime = System.nanoTime();
    	}
    	
        final String deviceIp = addedDevice.getIpAddress().getHostAddress();
        
        boolean isSpbNode = false;
        boolean isErpNode = false;
        
        LOGGER.debug(
                "Starting processing device added event of device : " + deviceIp);
        try {
            List<TopologyMap> listSavedMap = new ArrayList<>();
            Date eventProcessedTime=null;
            try {
                 // Only the first physical network map is used. If none exists, the device is
                 // placed only on matching dynamic maps.
                 List <TopologyMap> defaultMapList=this.topologyMapRepository.findByPhysicalNetworkMap(true);
                if(!defaultMapList.isEmpty()){
                	final TopologyMap defaultMap = defaultMapList.get(0);
                    final TopologyMap savedDefaultMap = addNewDeviceToMap(addedDevice, defaultMap.getInstanceid());
                    listSavedMap.add(savedDefaultMap);
                }
                
                // 1. check filler for maps( NOT default map)
                final List<TopologyMap> conditionalMapList = this.topologyMapRepository.findByDynamicMap(true);
                for (TopologyMap conditionalMap : conditionalMapList) {
                        if (conditionalMap.getFilter().match(addedDevice)) {
                            final TopologyMap updatedConditionalMap = addNewDeviceToMap(addedDevice,conditionalMap.getInstanceid());
                            if (updatedConditionalMap != null) {
                            	listSavedMap.add(updatedConditionalMap);
                            }                    
                        }
                }
                // 3. getall orphan link and create new link
                final Set<TopologyLink> creatingLinks = this.topologyMongoUtil.getTopologyLinkForDevice(addedDevice);
                LOGGER.debug("processDeviceAddedEvent: Create {} links of device: {}", creatingLinks.size(), deviceIp);
                this.topologyLinkRepository.upsertLinks(creatingLinks);
                final Set<String> remoteIpList = new HashSet<>();
                for (final TopologyLink link : creatingLinks) {
                    remoteIpList.add(link.getRemIp());
                    isSpbNode = isSpbNode || isSpbNode(deviceIp, link);
                    isErpNode = isErpNode || isErpNode(deviceIp, link);
                }
                // No IP change applies to a new device, so its current IP is passed as the old IP
                // too and manual links are found by it.
                updateManualLinkStatus(addedDevice, false, addedDevice.getIpAddress().getHostAddress());
                // Cleanup is limited to the remote IPs of the links just created.
                deleteDirtyLinks(new ArrayList<>(remoteIpList));
                eventProcessedTime=new Date();
            } catch (Exception e) {
            	if (BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount > 0) {
            		publishMapReloadEventForAllMap();
            	}
                throw e;
            }            
            
            // During bulk sync the item is only counted. Otherwise a DEVICE_ADDED event goes out
            // per saved map.
            if (BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount > 0) {
            	increateDiscItemsProcessedCount();
            } else {            
	            // Publish MapNode Add Event to sub_client;
	            final List<TopologyLink> linkOfAddedDevice = this.topologyLinkRepository.findByLocalIpOrRemIp(deviceIp,
	                    deviceIp);
	            final List<TopologyLinkVO> newAddedLinks = TopologyModelConverter
	                    .convertListLinkToListLinkVO(linkOfAddedDevice);
	            // One VO is filled with device properties and overlay data once, then updated per
	            // map with that map's node properties and id.
	            MapNodeVO addedNode = new MapNodeVO();
	            TopologyModelConverter.copyDevicePropertyToMapNodeVO(addedDevice, addedNode);
	            
	            OverlayDataProvider overlayDataProvider=new OverlayDataProvider(this.topologyMongoUtil.getRepoRegistry(), Collections.singletonList(addedDevice.getInstanceid()));
	            this.topologyMongoUtil.updateOverlayData(addedNode, addedDevice, overlayDataProvider);
	            this.topologyMongoUtil.updateHAPSwitchRelationshipOverlayData(addedNode, addedDevice, null);
	            addedNode.setIsSpbNode(String.valueOf(isSpbNode));
	            addedNode.setIsErpNode(String.valueOf(isErpNode));
	            MapNode mapNode = null;
	            for (final TopologyMap processedMap : listSavedMap) {
	                // The node is found by the added device's instance id in the map returned by
	                // addNewDeviceToMap.
	                mapNode = processedMap.getMapNodeCollection().getMapNode(addedDevice.getInstanceid().toString());
	                TopologyModelConverter.copyMapNodePropertyToMapNodeVO(mapNode, addedNode);
	                addedNode.setMapId(processedMap.getInstanceid());
	                final MapChangeEvent mapChangeEvent = new MapChangeEvent(processedMap.getInstanceid(),
	                        processedMap.getVersion(), processedMap.getMapName(), MapChangeType.NODE_CHANGED,
	                        new ArrayList<>(), processedMap.isPhysicalNetworkMap(), processedMap.isDynamicMap(), processedMap.isAutoCreatedDynamicMap(),
	                        eventProcessedTime);
	                mapChangeEvent.setEventProcessedTime(eventProcessedTime);
	                final NodeChangeData nodeChangeData = new NodeChangeData();
	                mapChangeEvent.getNodeChangeDataList().add(nodeChangeData);
	                nodeChangeData.setNodeChangeType(NodeChangeType.DEVICE_ADDED);
	                nodeChangeData.setNode(addedNode);
	                nodeChangeData.setLinks(newAddedLinks);
	                // publish event
	                TopologyMongoUtil.publishMapChangeEvent(mapChangeEvent, this.topologyEventSender);
	            }
            }
            LOGGER.debug(
                    "Completed processing device added event of device : " + deviceIp);
        } catch (Exception e) {
           LOGGER.error( "Exception while process device added event of device : " + deviceIp, e);
        }
    }
    
    /**
     * The map is found by the same "AP Group-" prefix used when it is created. If no such map
     * exists, nothing else happens.
     */
    public void processAPGroupDeletedEvent(String apGroupName) {
        LOGGER.info("Starting processing APGroup delete event of APGroup: " + apGroupName);
        try {
	    	   // 1. find the map pertaining to the APGroup
	    	    TopologyMap deletedAPGroupMap = null;
	    	    String mapName = "AP Group-"+apGroupName;
	    	    deletedAPGroupMap = this.topologyMapRepository.findByMapName(mapName);
	    	    if (deletedAPGroupMap != null) {
		       	    // 2. delete the map, if found
	    	    	this.topologyMongoUtil.deleteMapById(deletedAPGroupMap.getInstanceid());
	    	    }
	    	    LOGGER.info("Completed processing APGroup delete event of APGrouop: " + apGroupName);
           } catch (Exception e) {
               LOGGER.error("Exception while process APGroup deleted event of APGroup: " + apGroupName, e);
           }
    	
    }
    /**
     * Creation happens only when no map with the derived name exists yet, so a repeated event for
     * the same group leaves the existing map alone.
     */
    public void processAPGroupCreatedEvent(String apGroupName) {
        LOGGER.info("Starting processing APGroup created event of APGroup: " + apGroupName);
        try {

        	// check if the AP Group map exists, if not, create it
        	String mapName = "AP Group-"+apGroupName;
        	TopologyMap apGroupMap = this.topologyMapRepository.findByMapName(mapName);
	    	    if (apGroupMap == null) {
                // The single condition matches devices whose groupName field equals apGroupName,
                // as a case-sensitive string comparison.
                Expression expression = new Expression();
                expression.setCaseSensitive(CaseSensitive.caseSensitive);
                expression.setCompareType(CompareType.String);
                expression.setCompareValue(apGroupName);
                expression.setField("groupName");
                expression.setIncluded(Including.have);
                expression.setMarked(true);
                expression.setOperator(Operator.equals);
				expression.setCheckExist(true);
                List<Expression> expressionList = new ArrayList<Expression>();
                expressionList.add(expression);

                ConditionNode conditionNode = new ConditionNode();
                conditionNode.setConditions(expressionList);
                // isAll set to true requires every condition to hold. There is only one condition
                // here.
                conditionNode.setIsAll(true);
                Filter filter = new Filter();
                filter.setName(mapName);
                filter.setGroup(conditionNode);

                // The map is flagged dynamic, auto-created and as an AP group map, so later device
                // events test its filter as for any dynamic map.
                TopologyMap map = new TopologyMap();
                map.setMapName(mapName);
                map.setDynamicMap(true);
                map.setAutoCreatedDynamicMap(true);
                map.setFilter(filter);
                map.setApGroupMap (true);
                TopologyMap savedMap =
                        (TopologyMap) this.topologyMapRepository.save(map);
                // The same filter is turned into a Mongo Criteria, and the devices matching it now
                // are loaded and placed on the new map.
                Criteria criteria=filter.getGroup().toCriteria();
                List<Device> deviceList =deviceRepository.findDevicesByCriteria(criteria);
                // Devices are added one at a time with no per-device events. Clients learn of the
                // map only through the single MAP_ADDED event that follows.
                for (Device matchingDevice : deviceList) {
                	addNewDeviceToMap(matchingDevice, savedMap.getInstanceid());
				}

                MapChangeEvent event = new MapChangeEvent(
                        map.getInstanceid(), map.getVersion(), map.getMapName(),
                        MapChangeType.MAP_ADDED, new ArrayList<>(), map.isPhysicalNetworkMap(), map.isDynamicMap(),
                        map.isAutoCreatedDynamicMap(), new Date()); 
                TopologyMongoUtil.publishMapChangeEvent(event,
                		this.topologyEventSender);
	    	    }
        } catch (Exception e) {
            // Errors are logged with the group name and swallowed.
            LOGGER.error("Exception while process APGroup created event of APGroup : " + apGroupName, e);
        }
    	
    }
    
    /**
     * Called once per handled item during bulk sync. Below the target, all maps are reloaded every
     * sendingChunkSize items. At the target, a final reload is sent, bulk mode ends by zeroing the
     * target, the elapsed time is logged and the counter resets. For example, with a target of 600
     * and a chunk of 250, reloads go out at 250, 500 and 600.
     */
    private void increateDiscItemsProcessedCount() {
    		TopologyMapChangeHandler.loadDiscItemsProcessedCount++;
            if (TopologyMapChangeHandler.loadDiscItemsProcessedCount < BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount) {
            	// With the default chunk of 250, counts 250 and 500 trigger an intermediate
            	// reload, and counts such as 251 do not.
            	if (loadDiscItemsProcessedCount % sendingChunkSize == 0) {
            		//publish all maps every sendingChunkSize processed disc items
                    List<TopologyMap> allMap = this.topologyMapRepository.findAll();
                    publishMapReloadEventForListMap(allMap);
                }
            } else if (TopologyMapChangeHandler.loadDiscItemsProcessedCount >= BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount) {
                List<TopologyMap> allMap = this.topologyMapRepository.findAll();
	            //publish the modified maps
                publishMapReloadEventForListMap(allMap);
                //Reset topologyDiscoveryLoadAndDeleteItemSyncCount
                BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount = 0;
                // timing end
	        	long endTime = System.nanoTime();
            	// Elapsed time is the current nanoTime minus the static startTime, converted to
            	// milliseconds.
            	LOGGER.debug("Time taken to add/update/delete "+TopologyMapChangeHandler.loadDiscItemsProcessedCount+" disc items to maps at ovclient start up time is "+TimeUnit.NANOSECONDS.toMillis((endTime - startTime))+" ms.");
                TopologyMapChangeHandler.loadDiscItemsProcessedCount = 0;
            }
    }
    
    /**
     * Builds a node from the device's instance id and IP and adds it through the repository, which
     * returns the updated map. Some callers treat a null result as nothing added.
     */
    private TopologyMap addNewDeviceToMap(final Device addedDevice,String mapId) {
        final String deviceIp = addedDevice.getIpAddress().getHostAddress();
        // 2. if matching, add node to map
        final MapNode mapNode = new MapNode(addedDevice.getInstanceid().toString(), deviceIp, true, 0, 0);
        return topologyMapRepository.addNodeToMap(mapId, mapNode);
    }

    
    /**
     * Sends one MAP_CHANGED event per map, with a null node change list and the current time,
     * which tells clients to reload the whole map.
     */
    public void publishMapReloadEventForListMap(List<TopologyMap> allMap) {
    	MapChangeEvent mapChangeEvent = null;
        for (TopologyMap mapItem : allMap) {
            mapChangeEvent = new MapChangeEvent(mapItem
                    .getInstanceid(), mapItem
                    .getVersion(), mapItem.getMapName(),
                    MapChangeType.MAP_CHANGED, null, mapItem.isPhysicalNetworkMap(), mapItem.isDynamicMap(), mapItem.isAutoCreatedDynamicMap(),
                    new Date());
            TopologyMongoUtil.publishMapChangeEvent(mapChangeEvent,
                    this.topologyEventSender);
        }
    }
    
    /**
     * Counts one processed item directly, without the chunk or target checks in
     * increateDiscItemsProcessedCount, then reloads every stored map.
     */
    public void publishMapReloadEventForAllMap() {
    	TopologyMapChangeHandler.loadDiscItemsProcessedCount++;
            List<TopologyMap> allMap = this.topologyMapRepository.findAll();
            publishMapReloadEventForListMap(allMap);
    }
    
    /**
     * Deletes discovered links whose remote IP has no device. For example, with IPs a, b and c and
     * devices only for a and c, the count is 2, not 3, so the discovered links of b are deleted.
     * An empty list gives a count of 0 and does nothing.
     */
    private void deleteDirtyLinks(List<String> ipAddresses) {
        // A count equal to the list size is the quick path: every IP has a device, so the lookup
        // below is skipped.
        long count = this.deviceRepository.countExistingDevices(ipAddresses);
        if (count != ipAddresses.size()) {
            List<Device> listDevice = this.deviceRepository
                    .findByIpAddressIn(ipAddresses);
            List<String> existingDeviceList = new ArrayList<>();
            // For each IP, a device with the same host address string marks it as existing.
            for (String ip : ipAddresses) {
                for (Device dv : listDevice) {
                    if (dv.getIpAddress().getHostAddress().equals(ip)) {
                        existingDeviceList.add(ip);
                        break;
                    }
                }
            }
            // Works on a copy, so the caller's list is not changed by removeAll.
            List<String> listIpAddress = new ArrayList<>(ipAddresses);
            listIpAddress.removeAll(existingDeviceList);
            this.topologyLinkRepository.deleteAllDiscoveredLinksOfDevices(
                    listIpAddress.toArray(new String[listIpAddress.size()]));
        }
    }
    
    /**
     * Recomputes manual link status from port state. It uses the old IP when the address changed,
     * since stored manual links still carry it, and rewrites those links to the new IP.
     */
    private void updateManualLinkStatus(Device device, boolean isIpAddressChanged, String oldIPAddress) {
        String ipAddress = device.getIpAddress().getHostAddress();
        if (isIpAddressChanged) ipAddress = oldIPAddress;
        List<TopologyLink> manualLinks = topologyLinkRepository.findManualLinkOfDevice(ipAddress);
        // With no manual links there is nothing to update, and no ports are loaded.
        if (manualLinks.isEmpty()) return;

        PortsInfo portsInfo = portsInfoRepository.findByDeviceId((ObjectId) device.getInstanceid());
        // Without port data the status cannot be judged. The IP rewrite still happens when the
        // address changed.
        if (portsInfo == null || portsInfo.getCollection() == null || portsInfo.getCollection().isEmpty()) {
            LOGGER.warn("No port for device: " + ipAddress + ". So can not update manual link status");
            if (isIpAddressChanged) {
            	for (TopologyLink updatingLink : manualLinks) {
            		updatingLink.updateLinkIpAddress(oldIPAddress, device.getIpAddress().getHostAddress());
            		topologyLinkRepository.save(updatingLink);
            	}
            }
        } else {
        	List<TopologyLink> modifiedLinks = new ArrayList<>();
            for (TopologyLink aLink : manualLinks) {
                // The interface index is taken from whichever end of the link matches this IP. A
                // result of -1 means neither end matches, and the link is skipped.
                int localIfIndex = aLink.getIfIndexForMatchingEnd(ipAddress);
                if (localIfIndex == -1) continue;

                boolean linkUp =  aLink.getStatus().equals(LinkStatus.LINK_UP);
                // A device status of exactly "Down" forces the link down whatever the port state
                // is.
                if (device.getStatus().equals("Down")) {
                    aLink.setStatus(LinkStatus.LINK_DOWN);
                    modifiedLinks.add(aLink);
                } else if (linkUp && !isPortUp(portsInfo, localIfIndex)) { // If link status is up but link port is down, turn link status to down
                    aLink.setStatus(LinkStatus.LINK_DOWN);
                    modifiedLinks.add(aLink);
                } else if (!linkUp &&  isPortUp(portsInfo, localIfIndex)) { // If link status is down but link port is up
                    String localIpAddress = ipAddress;
                    if (localIpAddress == null) continue;
                    String remoteIpAddress = aLink.getContextRemoteIpAddress(localIpAddress);
                    if (remoteIpAddress == null) continue;

                    Device remoteDevice = deviceRepository.findByIpAddress(remoteIpAddress);
                    if (remoteDevice == null) continue;

                    int remoteIfIndex = aLink.getIfIndexForMatchingEnd(remoteIpAddress);
                    PortsInfo remotePortsInfo = portsInfoRepository.findByDeviceId((ObjectId) remoteDevice.getInstanceid());
                    // remoteIfIndex must be a valid index (above -1) and the remote ports must be
                    // present before the remote port state is checked.
                    if (remoteIfIndex > -1 && remotePortsInfo != null && remotePortsInfo.getCollection() != null && isPortUp(remotePortsInfo, remoteIfIndex)) { // remote link port is up too, turn link status to up.
                        aLink.setStatus(LinkStatus.LINK_UP);
                        modifiedLinks.add(aLink);
                    }
                }
            }
            // On an IP change, every manual link is saved after the rewrite. This also persists
            // any status set above, since these are the same objects. Otherwise only links whose
            // status changed are saved.
            if (isIpAddressChanged) {
            	for (TopologyLink updatingLink : manualLinks) {
            		updatingLink.updateLinkIpAddress(oldIPAddress, device.getIpAddress().getHostAddress());
            		topologyLinkRepository.save(updatingLink);
            	}
            } else {
            	for (TopologyLink updatingLink : modifiedLinks) {
            		topologyLinkRepository.save(updatingLink);
            	}
            }
        }
    }
    
    /**
     * Finds the first port entry whose Integer "ifIndex" equals the index and reports whether its
     * "PortStatus" equals "Up", ignoring case. For example, an entry {ifIndex 3, PortStatus "UP"}
     * gives true for index 3. With no matching entry the result is false.
     */
    private boolean isPortUp(PortsInfo portsInfo, int localIfIndex) {
        List<Map<String, Object>> ports = portsInfo.getCollection();
        for (Map<String, Object> item : ports) {
            Integer ifIndex = (Integer) item.get("ifIndex");
            if (localIfIndex == ifIndex.intValue()) {
                String portStatus = (String) item.get("PortStatus");
                return "Up".equalsIgnoreCase(portStatus);
            }
        }
        return false;
    }

    /**
     * @return the topologyMapRepository
     */
    public TopologyMapRepository getTopologyMapRepository() {
        return this.topologyMapRepository;
    }

    /**
     * @param topologyMapRepository the topologyMapRepository to set
     */
    public void setTopologyMapRepository(
            final TopologyMapRepository topologyMapRepository) {
        this.topologyMapRepository = topologyMapRepository;
    }

    /**
     * @return the topologyLinkRepository
     */
    public TopologyLinkRepository getTopologyLinkRepository() {
        return this.topologyLinkRepository;
    }

    /**
     * @param topologyLinkRepository the topologyLinkRepository to set
     */
    public void setTopologyLinkRepository(
            final TopologyLinkRepository topologyLinkRepository) {
        this.topologyLinkRepository = topologyLinkRepository;
    }

    /**
     * @return the topologyEventSender
     */
    public JmsSender getTopologyEventSender() {
        return this.topologyEventSender;
    }

    /**
     * @param topologyEventSender the topologyEventSender to set
     */
    public void setTopologyEventSender(final JmsSender topologyEventSender) {
        this.topologyEventSender = topologyEventSender;
    }

    public DeviceRepository getDeviceRepository() {
        return deviceRepository;
    }

    /**
     * Read by deleteDirtyLinks, updateManualLinkStatus and processAPGroupCreatedEvent.
     */
    public void setDeviceRepository(DeviceRepository deviceRepository) {
        this.deviceRepository = deviceRepository;
    }

    public PortsInfoRepository getPortsInfoRepository() {
        return portsInfoRepository;
    }

    /**
     * Port data from this repository is read only by updateManualLinkStatus.
     */
    public void setPortsInfoRepository(PortsInfoRepository portsInfoRepository) {
        this.portsInfoRepository = portsInfoRepository;
    }
    
    public TopologyMongoUtil getTopologyMongoUtil() {
		return topologyMongoUtil;
	}

	/**
	 * Needed by every device handler and by AP group deletion.
	 */
	public void setTopologyMongoUtil(TopologyMongoUtil topologyMongoUtil) {
		this.topologyMongoUtil = topologyMongoUtil;
	}

	public TopologySpbUtil getTopologySpbUtil() {
        return topologySpbUtil;
    }

    /**
     * Used on device deletion to drop cached SPB links and on device change to refresh their
     * statuses.
     */
    public void setTopologySpbUtil(TopologySpbUtil topologySpbUtil) {
        this.topologySpbUtil = topologySpbUtil;
    }
	/*
	 * Processed events
	 */
	public static final Map<String,String> processedEventMap = new ConcurrentHashMap<String,String>();
}
