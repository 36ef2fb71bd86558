/*
 * Turns a discovery-list-item event into broadcast notifications, using inherited members such as
 * discEvent, mongoOperation and discoveryDataItemHandler. save resolves the device for the item's
 * current state. When cascading, it publishes added or changed events for each app key, with
 * records read back from MongoDB. It then reports the device as changed, rebuilding the old item
 * into a Device, or as added. remove rebuilds the device from the item, publishes objectDeleted
 * for each publishable app key from the values held in memory, and finally reports the device
 * deleted.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.LocalController;
import com.alcatel.ov1.services.shared.WirelessOverlay;
import com.alcatel.ov1.services.shared.mongo.UnknownLocalControllersConverter;
import com.alcatel.ov1.services.shared.mongo.WirelessOverlayConverter;
import com.lorrero.ov.ngnms.domain.model.topology.WirelessOverlayDBO;
import com.lorrero.ov.ngnms.domain.model.usagereport.UnknownLocalControllerDBO;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.services.ovclient.mongo.model.AVCollection;
import com.lorrero.ov.ngnms.services.ovclient.mongo.model.AVObject;
import com.lorrero.ov.ngnms.services.ovclient.mongo.model.ScalarObject;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public abstract class SingleDiscoveryListItemTaskLite extends SingleDiscoveryListItemTask
{
	private static Logger m_logger = LoggerFactory.getLogger("SingleDiscoveryListItemTaskLite");

	/**
	 * The two converters are created once per task and reused by the record-building helpers
	 * below.
	 */
	private WirelessOverlayConverter m_woConveter = new WirelessOverlayConverter();
	
	private UnknownLocalControllersConverter m_ulcConverter = new UnknownLocalControllersConverter();
	
	public SingleDiscoveryListItemTaskLite(Properties properties, DestinationInfo pollEventDestination,
			JmsSenderProvider senderProvider)
	{
		super(properties, pollEventDestination, senderProvider);
	}

	public SingleDiscoveryListItemTaskLite()
	{
	}
	
	@Override
	protected void save(boolean cascadeSave)
	{
		//get the newly discovered device
		DiscoveryListItem newDLI = (DiscoveryListItem)getDiscoveryListItem();
		NGLogger.debug(m_logger, "process ..device mac " + newDLI.getBaseMacAddress());
		
		// The current device comes from the inherited lookup, not from createDeviceFromDLI, so it
		// reflects stored state.
		Device newDevice = findDeviceByDeviceId(newDLI);
		
		//notify the collections
		if (cascadeSave) {
			// Object events go out before the device event, so receivers see collection changes
			// first.
			notifyDataItem(newDLI, newDevice);
		}
		
		//notify the device
		DiscoveryListItem oldDLI = (DiscoveryListItem)discEvent.getOldDiscoveryListItem();
		// An old item on the event means this is an update; otherwise the device is treated as
		// new.
		if (oldDLI != null) {
			Device oldDevice = createDeviceFromDLI(oldDLI);
			deviceChanged(oldDevice, newDevice); 
		}else {
			deviceAdded(newDevice);		
		}		
	}

	@SuppressWarnings("unchecked")
	private void notifyDataItem(DiscoveryListItem dli, Device device)
	{
		Set<String> keySet = dli.getKeySet();
		for (String key: keySet) {
			// Keys that are not app keys, and keys the handler will not publish, are skipped.
			if (isNonAppKey(key)) continue; 
			if (!discoveryDataItemHandler.canPublish(key)) continue;
			
			try {
				Object value = dli.getAppValueInMemory(key, null);
				// The in-memory value is the event type, such as "ADDED". A non-string value is
				// skipped.
				if (value == null || !(value instanceof String)) continue;
				
				String dbCollectionName = convertKeyToCollectionName(key);
				// Every collection is keyed by the device's instance id stored under "deviceId".
				Query queryByDeviceId = new Query(Criteria.where("deviceId").is(device.getInstanceid()));
				
				Object newRecord = null;
				if ("App-WirelessOverlay".equals(key)) {
					newRecord = mongoOperation.findOne(queryByDeviceId, WirelessOverlayDBO.class, dbCollectionName);
				}
				else if ("App-unknownLocalControllers".equals(key)) {
					newRecord = mongoOperation.findOne(queryByDeviceId, UnknownLocalControllerDBO.class, dbCollectionName);
				}
				else {
					// Generic keys are first read as a scalar. If that has no value, the same
					// document is re-read as an AVCollection. If no document matches, the null
					// result throws, and the catch below logs it and skips the key.
					ScalarObject scalarObj = (ScalarObject)mongoOperation.findOne(queryByDeviceId,
							ScalarObject.class, dbCollectionName);
					
					if (scalarObj.getValue() == null) {
						newRecord = (AVCollection)mongoOperation.findOne(queryByDeviceId,
								AVCollection.class, dbCollectionName);
					}
					else {
						newRecord = scalarObj;
					}
				}
				
				String eventType = (String)value;
				// "ADDED" maps to objectAdded and "CHANGED" to objectChanged. "DELETED" and any
				// other string send nothing here, because deletions are published by remove.
				if (eventType.equals("ADDED")) {
					objectAdded(device, dbCollectionName, newRecord);
				}
				else if (eventType.equals("CHANGED")) {
					objectChanged(device, dbCollectionName, newRecord);
				}
				else if (eventType.equals("DELETED")) {
				}
			}catch(Exception e) {
				m_logger.error(String.format("Fail to notify key %s of device %s due to %s", key, 
						device.getIpAddress(), e.getMessage()));
			}
		}
	}
	
	private Device createDeviceFromDLI(DiscoveryListItem dli)
	{
		Device device = new Device();
		
		// The item's unique key must be a valid ObjectId hex string, or this constructor throws
		// before any field is set.
		device.setInstanceid(new ObjectId(dli.getUniqueKeyDLI()));
		device.setName(dli.getName());
		device.setDescription(dli.getDescription());
		
		try {
			// If the address cannot be resolved, the IP is left unset and the build continues.
			device.setIpAddress(InetAddress.getByName(dli.getIpAddress()));
		}catch(UnknownHostException e) {
			m_logger.error("Cannot set IP address due to " + e.getMessage());
		}
		device.setLastKnownUpAt(dli.getLastKnownUpTime());
		device.setLocation(dli.getLocation());
		// A missing base MAC becomes an empty string.
		device.setMacAddress(dli.getBaseMacAddress() != null ?
				dli.getBaseMacAddress().toLongString() : "");
		device.setRunningFrom(dli.getBootDirectory());
		device.setManagedIp(dli.getMgmtIpAddress());
		device.setVersion(dli.getMPMVersion());
		device.setStatus(dli.getStatus());
		// A null license type throws here.
		device.setLicenseType(dli.getLicenseTypeRequired().toString());
		device.setDeviceDNS(dli.getSwitchDns());
		
		device.setDiscoveredDateTime(dli.getDiscoveredDateTime());
		
		// Settings without a dedicated Device field are stored in the others map under these fixed
		// keys.
		Map<String, Object> others = new HashMap<String, Object>();
		others.put("SwitchSysObjId", dli.getSysObjectId());
		others.put("tenantId", dli.getTenantId());
		
		others.put("SwitchSnmpVersion", dli.getSnmpVersion());
		others.put("SnmpTimout", dli.getSnmpTimeout());
		others.put("SnmpRetryCount", dli.getSnmpRetryCount());
		
		others.put("SnmpV3AuthenticationPassword", dli.getV3AuthPassword());
		others.put("SnmpV3AuthenticationProtocol", dli.getV3AuthProtocol());
		others.put("SnmpV3ContextName", dli.getV3ContextName());
		others.put("SnmpV3ContextID", dli.getV3ContextID());
		others.put("SnmpV3PrivacyPassword", dli.getV3PrivacyPassword());
		others.put("SnmpV3UserName", dli.getV3UserName());
		
		others.put("SwitchReadPasswd", dli.getReadPassword());
		others.put("SwitchWritePasswd", dli.getWritePassword());
		
		device.setOthers(others);
		
		return device;
	}
	
	@Override
	protected void remove()
	{
		DiscoveryListItem dli = (DiscoveryListItem)getDiscoveryListItem();
		// With no item there is nothing to rebuild, so neither object nor device deletions are
		// published.
		if (dli == null) return;
		
		Device deviceDoc = createDeviceFromDLI(dli);
		
		for (String appKey: dli.getAppKeys()) {
			// App keys are stored without the prefix. For example, "WirelessOverlay" is checked
			// and read as "App-WirelessOverlay", while the bare "WirelessOverlay" names the
			// collection.
			String fullKey = "App-" + appKey;
			if (!discoveryDataItemHandler.canPublish(fullKey)) continue;
			
			String dbCollectionName = appKey;
			try {
				// A value that is not a BasicDBObject throws here and is logged by the catch. A
				// null value is skipped.
				BasicDBObject dbObj = (BasicDBObject)dli.getAppValueInMemory(fullKey, null);				
				if (dbObj == null) continue;
				if ("App-WirelessOverlay".equals(fullKey)) {
					WirelessOverlayDBO wo = createWirelessOverlayFromDBObject(dbObj);
					objectDeleted(deviceDoc, dbCollectionName, wo);
				}
				else if ("App-unknownLocalControllers".equals(fullKey)) {
					UnknownLocalControllerDBO ulc = createUnknownLocalControllerFromDBObject(dbObj);
					objectDeleted(deviceDoc, dbCollectionName, ulc);
				}
				else {
					// The presence of a "collection" list marks an AVCollection; without it, the
					// value is treated as a scalar.
					BasicDBList coll = (BasicDBList)dbObj.get("collection");
					
					if (coll != null) {
						AVCollection c = createAVCollectionFromDBObect(dbObj);
						objectDeleted(deviceDoc, dbCollectionName, c);
					}
					else {
						ScalarObject scalarObj = createScalarObjFromDBObject(dbObj);
						objectDeleted(deviceDoc, dbCollectionName, scalarObj);
					}
				}
			}catch (Exception e) {
				m_logger.error(String.format("Fail to notify DELETED event for key %s of device %s due to %s", appKey, 
						deviceDoc.getIpAddress(), e.getMessage()));
			}
		}
		// The device deletion is sent after all of its object deletions.
		deviceDeleted(deviceDoc);
	}
	
	private WirelessOverlayDBO createWirelessOverlayFromDBObject(BasicDBObject dbObj)
	{
		WirelessOverlay wirelessOverlay = m_woConveter.convertToOVObject(dbObj);
		
		WirelessOverlayDBO wirelessOverlayDBO = new WirelessOverlayDBO();
		wirelessOverlayDBO.setDeviceId(dbObj.getObjectId("deviceId"));
		wirelessOverlayDBO.setWirelessoverlay(wirelessOverlay);
		
		return wirelessOverlayDBO;
	}
	
	private UnknownLocalControllerDBO createUnknownLocalControllerFromDBObject(BasicDBObject dbObj)
	{
		// The converter yields the controller list, which is wrapped with the device id.
		ArrayList<LocalController> list = m_ulcConverter.convertToOVObject(dbObj);
		
		UnknownLocalControllerDBO unknownLocalController = new UnknownLocalControllerDBO();
		unknownLocalController.setDeviceId(dbObj.getObjectId("deviceId"));
		unknownLocalController.setLocalControllers(list);
		
		return unknownLocalController;
	}
	
	@SuppressWarnings("unchecked")
	private AVCollection createAVCollectionFromDBObect(BasicDBObject dbObj)
	{
		AVCollection avColl = new AVCollection();
		avColl.setDeviceId(dbObj.getObjectId("deviceId"));
		List<AVObject> collection = new ArrayList<AVObject>();
		avColl.setCollection(collection);
		
		BasicDBList coll = (BasicDBList)dbObj.get("collection");
		
		// Each list entry is copied key by key into a new AVObject, so the result holds AVObjects
		// instead of raw database objects.
		for (int i = 0; i < coll.size(); i++) {
			BasicDBObject item = (BasicDBObject)coll.get(i);
			AVObject avObj = new AVObject();
			
			avObj.putAll(item);
			collection.add(avObj);
		}
		return avColl;
	}
	
	private ScalarObject createScalarObjFromDBObject(BasicDBObject dbObj)
	{
		ScalarObject scalarObj = new ScalarObject();
		scalarObj.setDeviceId(dbObj.getObjectId("deviceId"));
		// The raw "value" is copied unchanged, and it may be null.
		scalarObj.setValue(dbObj.get("value"));
		
		return scalarObj;
	}
}
