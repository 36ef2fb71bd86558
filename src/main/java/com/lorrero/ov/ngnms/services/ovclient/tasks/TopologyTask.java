/*
 * Applies one topology change through a TopologyMapChangeHandler, choosing the handler method by
 * the eventType string. Every run synchronizes on one shared lock, so topology updates from
 * different tasks never overlap. The device constructor leaves apGroupName null, and the AP group
 * constructor leaves both devices null. An eventType that matches none of the five branches does
 * nothing.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.sbi.topology.TopologyMapChangeHandler;

/**
 * The TopologyTask is used to encapsulate all topology update operations that must be executed in
 * a sequential manner.
 */
public class TopologyTask implements Task{

	/**
	 * A string literal is interned, so every TopologyTask, and any other code that synchronizes on
	 * the same literal, shares this one monitor.
	 */
	public static final String LOCK = "lock";
	TopologyMapChangeHandler topologyMapChangeHandler;
	Device oldDevice;
	Device newDevice;
	String apGroupName;
	String eventType;
	
	/**
	 * Constructor for device events.
	 */
	public TopologyTask(TopologyMapChangeHandler topologyMapChangeHandler, Device oldDevice, Device newDevice, String eventType){
		this.topologyMapChangeHandler = topologyMapChangeHandler;
		this.oldDevice = oldDevice;
		this.newDevice = newDevice;
		this.eventType = eventType;
	}
	
	/**
	 * Constructor for AP group events.
	 */
	public TopologyTask(TopologyMapChangeHandler topologyMapChangeHandler, String apGroupName, String eventType){
		this.topologyMapChangeHandler = topologyMapChangeHandler;
		this.apGroupName = apGroupName;
		this.eventType = eventType;
	}
	
	@Override
	public void run() {
		synchronized(LOCK){
			if("deviceAdded".equals(eventType)){
				// The handler gets the value stored for the new device's host address. The entry
				// is removed only after the handler returns, so if the handler throws, the entry
				// stays in the map.
				topologyMapChangeHandler.processDeviceAddedEvent(newDevice, 
						(String) SingleDiscoveryListItemTask.getDeviceToCurrentMap().get(newDevice.getIpAddress().getHostAddress()));
		        //Remove the discovery item from map
		        SingleDiscoveryListItemTask.getDeviceToCurrentMap().remove(newDevice.getIpAddress().getHostAddress());
			}else if("deviceChanged".equals(eventType)){
				topologyMapChangeHandler.processDeviceChangedEvent(oldDevice, newDevice);
			}else if("deviceDeleted".equals(eventType)){
				topologyMapChangeHandler.processDeviceDeletedEvent(oldDevice);
			}else if("apGroupCreated".equals(eventType)){
				topologyMapChangeHandler.processAPGroupCreatedEvent(apGroupName);
			}else if("apGroupDeleted".equals(eventType)){
				topologyMapChangeHandler.processAPGroupDeletedEvent(apGroupName);
			}
		}
	}
	
	@Override
	public TaskProbe getTaskProbe(){
		// Always returns null, so callers must check for null before calling examine.
		return null;
	}
}
