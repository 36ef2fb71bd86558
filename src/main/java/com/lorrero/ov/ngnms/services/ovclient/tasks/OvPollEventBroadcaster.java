/*
 * Publishes device, linked-object and access-point-group events. Each device and object handler
 * builds an NGMessage from string properties (IP, MAC, action type, collection name and, for
 * devices, a unique key), serializes a payload to JSON with ObjectIdMapper, and sends it through
 * the JmsSender given to the constructor. The device handlers then queue a TopologyTask and an
 * AVTask on the shared TaskExecutor and refresh the DeviceIpAndIdConverter cache; deviceAdded also
 * notifies the poller. A caught send failure is only logged, so the follow-up steps still run. The
 * other collaborators are field-injected, so the handlers need a container-built instance.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.alcatel.ov1.services.server.DiscoveryList2;
import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.traps.server.ImplTrapServer;
import com.lorrero.ov.ngnms.domain.repositories.AFNDeviceConfigRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.mongo.model.AVCollection;
import com.lorrero.ov.ngnms.services.ovclient.mongo.model.AVCollectionUtils;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.poller.PollerRequestHandler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.topology.TopologyMapChangeHandler;
import com.lorrero.ov.ngnms.util.DeviceIpAndIdConverter;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OvPollEventBroadcaster {
	private static final Logger LOGGER = LoggerFactory.getLogger(OvPollEventBroadcaster.class);

    @Autowired private TopologyMapChangeHandler topologyMapChangeHandler;
    
    @Autowired private PollerRequestHandler pollerRequestHandler;
    
    @Autowired private TaskExecutor taskExec;
    
    @Autowired private AFNDeviceConfigRepository afnDeviceConfigRepository;
    
    @Autowired private DeviceIpAndIdConverter ipIdConverter;

    private JmsSender sender;

    /**
     * The sender is the only collaborator passed in here; every handler except the
     * access-point-group ones sends through it.
     */
    public OvPollEventBroadcaster(JmsSender sender) {
        this.sender = sender;
    }

    public void destroy() {
    }
    
    /**
     * Steps run in a fixed order: JMS message, topology task, poller notification, AV task, then
     * cache update.
     */
    public void deviceAdded(Device newDevice) {
    	String deviceIp = newDevice.getIpAddress().getHostAddress();
    	
    	LOGGER.info("Device " + deviceIp + " added!");

        NGMessage message = new NGMessage();
        // The keys start with "oldDevice" here, as in deviceDeleted. Receivers read these exact
        // keys together with actionType.
        message.setProperty("oldDeviceIp", deviceIp);
        message.setProperty("oldDeviceMac", newDevice.getMacAddress());
        message.setProperty("actionType", "deviceAdded");
        message.setProperty("collectionName", "devices");
        // The instance id must be an ObjectId. A null id throws here, before any message is sent
        // or task is queued.
        message.setProperty("uniqueKey", ((ObjectId)newDevice.getInstanceid()).toString());
        try {
            message.setBodyUsingJsonMapper(newDevice, new ObjectIdMapper());
            sender.send(message);
        } catch (NGMessagingException e) {
            LOGGER.error("Can't parse message", e);
        }
        
    	// For an addition the old side is null and the new side is the device.
    	taskExec.executeTopologyEventTask(new TopologyTask(topologyMapChangeHandler, null, newDevice, "deviceAdded"));
    	// The poller receives a one-element list holding just this device's IP.
    	pollerRequestHandler.notifyPoller(Arrays.asList(new String[]{deviceIp}));
    	
    	taskExec.execute(new AVTask(AVTask.AVTaskType.ADD_DEVICE, afnDeviceConfigRepository, newDevice));
    	
    	// The cache is updated last, after all events for the device have been dispatched.
    	ipIdConverter.updateCache(newDevice);
    }
    
    public void deviceDeleted(Device deletedDevice) {
        LOGGER.info("Device " + deletedDevice.getIpAddress().getHostAddress() + " deleted!");

        NGMessage message = new NGMessage();
        message.setProperty("oldDeviceIp", deletedDevice.getIpAddress().getHostAddress());
        message.setProperty("oldDeviceMac", deletedDevice.getMacAddress());
        message.setProperty("actionType", "deviceDeleted");
        message.setProperty("collectionName", "devices");
        message.setProperty("uniqueKey", ((ObjectId)deletedDevice.getInstanceid()).toString());
        try {
            message.setBodyUsingJsonMapper(deletedDevice, new ObjectIdMapper());
            sender.send(message);
        } catch (Exception e) {
            LOGGER.error("Can't parse message", e);
        }
        
    	// This mirrors deviceAdded: the deleted device is the old side and the new side is null.
    	taskExec.executeTopologyEventTask(new TopologyTask(topologyMapChangeHandler, deletedDevice, null, "deviceDeleted"));
    	
    	taskExec.execute(new AVTask(AVTask.AVTaskType.REMOVE_DEVICE, afnDeviceConfigRepository, deletedDevice));
    	
    	ipIdConverter.removeCache(deletedDevice);
    }

    public void deviceChanged(Device oldDevice, Device newDevice) {
    	LOGGER.info("Device " + newDevice.getIpAddress().getHostAddress() + " changed!");

		NGMessage message = new NGMessage();
		message.setProperty("newDeviceIp", newDevice.getIpAddress().getHostAddress());
		message.setProperty("newDeviceMac", newDevice.getMacAddress());
		message.setProperty("actionType", "deviceChanged");
		message.setProperty("collectionName", "devices");
		
		ObjectId instanceid = (ObjectId)newDevice.getInstanceid();
		// A missing instance id becomes an empty uniqueKey instead of throwing.
		message.setProperty("uniqueKey", instanceid != null ? instanceid.toString() : "");
		
		try {
			// The body is serialized from the old device, while the IP and MAC properties come
			// from the new one.
			message.setBodyUsingJsonMapper(oldDevice, new ObjectIdMapper());
			sender.send(message);
		} catch (NGMessagingException e) {
			LOGGER.error("Can't parse message", e);
		}

        // processedEventMap is static and shared. An entry under this id means the topology change
        // was already handled. The entry is removed, so it suppresses exactly one topology task. A
        // null id always queues the task.
        if(instanceid != null && TopologyMapChangeHandler.processedEventMap.containsKey(instanceid.toString())) {
            TopologyMapChangeHandler.processedEventMap.remove(instanceid.toString());
        }
        else {
            taskExec.executeTopologyEventTask(new TopologyTask(topologyMapChangeHandler, oldDevice, newDevice, "deviceChanged"));
        }
    	// Changes reuse the ADD_DEVICE task type with the new device state.
    	taskExec.execute(new AVTask(AVTask.AVTaskType.ADD_DEVICE, afnDeviceConfigRepository, newDevice));
    	
    	// Only HAN access points get synthetic up/down traps.
    	if(Device.isHANAccessPoint(newDevice)){
    		generateApTrapUpDown(oldDevice, newDevice);    		
    	}
    	
    	ipIdConverter.updateCache(newDevice);
    }

	/**
	 * Send Trap up/down for a HAN access point whose status changed
	 * @param oldDevice
	 * @param newDevice
	 */
	private void generateApTrapUpDown(Device oldDevice, Device newDevice){
		// Either side missing, such as an addition with no old state, produces no trap.
		if (oldDevice == null || newDevice == null){
			return;
		}
		String oldStatus = oldDevice.getStatus();
		String newStatus = newDevice.getStatus();
		
		// A trap is sent only when both statuses are non-blank and differ, ignoring case. For
		// example, "Up" to "Down" marks the item Down, and "Down" to "Warning" marks it Up. "Up"
		// to "Warning" matches neither branch and returns without a trap.
		if (StringUtils.isNotBlank(oldStatus) && StringUtils.isNotBlank(newStatus) && !oldStatus.equalsIgnoreCase(newStatus)){
			try{
				// The item is looked up by MAC. If the lookup or any later step throws, the catch
				// below logs it and no trap is queued.
				DiscoveryListItem dli = DiscoveryList2.instance().getDiscoveryItemByAnyMacAddress(
						ServiceFactory.instance().getLoginSessionId(), newDevice.getMacAddress(), DiscGetIpAddrType.UNIQUE_ONLY);
				if ("Down".equalsIgnoreCase(newStatus)){
					dli.setStatus("Down");
				}else if ("Down".equalsIgnoreCase(oldStatus)){
					dli.setStatus("Up");
				}else{
					return;
				}
				// The trap is built from the discovery item whose status was just overwritten
				// above.
				ImplTrapServer.instance().enqueueSwitchUpDownTrap(dli);
			}catch (Exception e){
				LOGGER.error("Failed to generate trap Up/Down for HAN AP", e);
			}
		}
	}
    
    /**
     * Object events use the keys deviceIp and deviceMac, with no prefix, and carry no uniqueKey.
     */
    public void objectDeleted(Device deletedDevice, String linkedCollectionName, Object oldLinkedRecord) {
        NGMessage message = new NGMessage();
        message.setProperty("deviceIp", deletedDevice.getIpAddress().getHostAddress());
        message.setProperty("deviceMac", deletedDevice.getMacAddress());
        message.setProperty("actionType", "objectDeleted");
        message.setProperty("collectionName", linkedCollectionName);
        Object messageBody = null;
        try {
        	// Only an AVCollection is converted to a value object. A record of any other type
        	// leaves the body null, and that null is what gets serialized.
        	if(oldLinkedRecord instanceof AVCollection){
        		messageBody = AVCollectionUtils.convertToVO((AVCollection) oldLinkedRecord);
        	}
            message.setBodyUsingJsonMapper(messageBody, new ObjectIdMapper());
            sender.send(message);
        } catch (NGMessagingException e) {
            LOGGER.error("Can't parse message", e);
        }
    }

    /**
     * Same message shape as objectDeleted, with actionType "objectChanged".
     */
    public void objectChanged(Device changedDevice, String collectionName, Object record) {
        NGMessage message = new NGMessage();
        message.setProperty("deviceIp", changedDevice.getIpAddress().getHostAddress());
        message.setProperty("deviceMac", changedDevice.getMacAddress());
        message.setProperty("actionType", "objectChanged");
        message.setProperty("collectionName", collectionName);
        Object messageBody = null;
        try {
        	// A ScalarObject or a wireless or controller record is not an AVCollection, so such a
        	// record is sent with a null body.
        	if(record instanceof AVCollection){
        		messageBody = AVCollectionUtils.convertToVO((AVCollection) record);
        	}
            message.setBodyUsingJsonMapper(messageBody, new ObjectIdMapper());
            sender.send(message);
        } catch (NGMessagingException e) {
            LOGGER.error("Can't parse message", e);
        }

    }

    /**
     * Same shape as objectChanged, with actionType "objectAdded".
     */
    public void objectAdded(Device newDevice, String collectionName, Object newLinkedRecord) {
        NGMessage message = new NGMessage();
        message.setProperty("deviceIp", newDevice.getIpAddress().getHostAddress());
        message.setProperty("deviceMac", newDevice.getMacAddress());
        message.setProperty("actionType", "objectAdded");
        message.setProperty("collectionName", collectionName);
        Object messageBody = null;
        try {
        	if(newLinkedRecord instanceof AVCollection){
        		messageBody = AVCollectionUtils.convertToVO((AVCollection) newLinkedRecord);
        	}
            message.setBodyUsingJsonMapper(messageBody, new ObjectIdMapper());
            sender.send(message);
        } catch (NGMessagingException e) {
            LOGGER.error("Can't parse message", e);
        }

    }
    
    /**
     * Group events send no JMS message. They only queue a topology task carrying the group name.
     */
    public void apGroupMapCreated(String apGroupName) {
    	LOGGER.info("APGroup " + apGroupName + " created!");
    	taskExec.executeTopologyEventTask(new TopologyTask(topologyMapChangeHandler, apGroupName, "apGroupCreated"));
    }
    
    /**
     * This mirrors apGroupMapCreated with the action "apGroupDeleted".
     */
    public void apGroupMapDeleted(String apGroupName) {
    	LOGGER.info("APGroup " + apGroupName + " deleted!");
    	taskExec.executeTopologyEventTask(new TopologyTask(topologyMapChangeHandler, apGroupName, "apGroupDeleted"));
    }
}
