/*
 * Persists one discovery-list item into MongoDB and tells the event broadcaster about each change.
 * save(boolean) reads the current device document, upserts it from the item's fields keyed by the
 * item's unique key, and reloads it. With cascading on, it then writes every "App-" data item into
 * its own per-device document in a collection named after the key, and fires deviceAdded or
 * deviceChanged. remove() goes the other way: it deletes the data-item documents, then the device
 * document, then fires deviceDeleted. Subclasses supply the item and the per-key change test; the
 * static index cache and device map are shared by every task instance.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.alcatel.ov1.appframework.shared.Module;
import com.alcatel.ov1.appframework.shared.ModuleCollection;
import com.alcatel.ov1.appframework.shared.Port;
import com.alcatel.ov1.appframework.shared.PortCollection;
import com.alcatel.ov1.deviceview.shared.LLDPLink;
import com.alcatel.ov1.deviceview.shared.LLDPLinkCollection;
import com.alcatel.ov1.deviceview.shared.OEMLink;
import com.alcatel.ov1.deviceview.shared.OEMLinkCollection;
import com.alcatel.ov1.deviceview.shared.PNNILink;
import com.alcatel.ov1.deviceview.shared.PNNILinkCollection;
import com.alcatel.ov1.deviceview.shared.XMAPLink;
import com.alcatel.ov1.deviceview.shared.XMAPLinkCollection;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryListItemBaseMacEvent;
import com.alcatel.ov1.services.shared.LocalController;
import com.alcatel.ov1.services.shared.WirelessOverlay;
import com.alcatel.ov1.util.shared.VPRNInfo;
import com.alcatel.ov1.util.shared.VPRNInfoCollection;
import com.alcatel.ov1.util.shared.XYAbstractObject;
import com.alcatel.ov1.util.shared.XYCollection;
import com.alcatel.ov1.util.shared.XYTypeAccess;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.domain.model.ModelUtilProvider;
import com.lorrero.ov.ngnms.domain.model.topology.WirelessOverlayDBO;
import com.lorrero.ov.ngnms.domain.model.usagereport.UnknownLocalControllerDBO;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.mongo.model.AVCollection;
import com.lorrero.ov.ngnms.services.ovclient.mongo.model.AVObject;
import com.lorrero.ov.ngnms.services.ovclient.mongo.model.ScalarObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.BulkOperationsImpl;
import com.lorrero.ov.ngnms.services.ovclient.sbi.DiscoveryDataItemHandler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.poller.PollerRequestHandler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.topology.TopologyMapChangeHandler;
import com.lorrero.ov.ngnms.ztp.discovery.domain.dao.DhcpLeaseDAO;
import com.lorrero.ov.ngnms.ztp.discovery.domain.repository.AutoDiscoveryInfoRepository;
import com.mongodb.DBObject;
import com.mongodb.WriteResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.bson.BSONException;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.index.Index;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * The task that persists a single DiscoveryListItem object.
 *
 */
public abstract class SingleDiscoveryListItemTask extends NGDataServiceTaskTemplate {
	/**
	 * Handed out through getTaskProbe for the task template.
	 */
	@Autowired
	TaskProbe taskProbe;

	/**
	 * Used for the data-item collections, for index management and for deleting device documents.
	 */
	@Autowired
	NGMongoOperations mongoOperation;

	/**
	 * The "mongoTemplateSafe" template, used for every device-document upsert here, including the
	 * deprecated lookups.
	 */
	@Autowired
	@Qualifier("mongoTemplateSafe")
	NGMongoOperations mongoOperationSafe;

	/**
	 * Serves all device lookups by id, IP, managed IP or MAC; setDeviceRepository can replace it.
	 */
	@Autowired
	DeviceRepository deviceRepository; 

	/**
	 * Supplies the non-app key set for the "others" subdocument, the canPublish gate and the
	 * conversion of each key's raw value.
	 */
	@Autowired
	DiscoveryDataItemHandler discoveryDataItemHandler;

	@Autowired
	AutoDiscoveryInfoRepository autoDiscoveryInfoRepository;
	
	@Autowired
	@Qualifier("dhcpLeaseDao")
	DhcpLeaseDAO dhcpLeaseDAO;
	
	@Autowired
	GlobalConfigRepository globalConfigRepository;
	
	/**
	 * Used only when save cannot load the device document back after the upsert, to ask for a
	 * reload of every map.
	 */
	@Autowired
	TopologyMapChangeHandler topologyMapChangeHandler;
	
	@Autowired
	TaskExecutor taskExec;
	
	/**
	 * Every object and device notification hook at the end of the class forwards to this
	 * broadcaster.
	 */
	@Autowired
	protected OvPollEventBroadcaster eventBroadcaster;
	
	@Autowired
	@Qualifier("pollEventSender")
	protected JmsSender sender;
	
	@Autowired
	@Qualifier("pollerRequestHandler")
	PollerRequestHandler pollerHandler;
	
	/**
	 * Static and concurrent, so every task instance shares one map; getDeviceToCurrentMap hands it
	 * out directly.
	 */
	private static Map<String,String> deviceToCurrentMap = new ConcurrentHashMap<String, String>();
	
	//avoid creating the index for the same collection again and again in mongo
	static Set<String> dliCollections = new HashSet<String>();

	/**
	 * The logger is named by a fixed string, not by the class object.
	 */
	private static Logger logger = LoggerFactory.getLogger("SingleDiscoveryListItemTask");

	/**
	 * Non-app keys named here are left out of the "others" map that getUpdateObject builds; both
	 * FTP entries are later put back from the item's own getters.
	 */
	static List<String> EXCLUDE_NON_APP_KEYS_FOR_DEVICE_OTHERS = Arrays.asList("SwitchName",
	                                                                           "SwitchDescription",
	                                                                           "DiscoveryDateTime",
	                                                                           "LastKnownUp",
	                                                                           "SwitchLocation",
	                                                                           "BaseMacAddress",
	                                                                           "SwitchBootDirectory",
	                                                                           "SwitchMPMVersion",
	                                                                           "SwitchFtpLoginName",
	                                                                           "SwitchFtpLoginPasswd",
	                                                                           "isPPU");



	/**
	 * Set only by the three-argument constructor; it stays null when the no-argument constructor
	 * is used.
	 */
	protected JmsSenderProvider senderProvider;
	protected DiscoveryListItemBaseMacEvent discEvent;



	/**
	 * Only the sender provider is kept; the JMS properties and destination info arguments are not
	 * stored.
	 */
	public SingleDiscoveryListItemTask(Properties jmsProperties, DestinationInfo pollEventDestinationInfo, JmsSenderProvider senderProvider) {
		this.senderProvider = senderProvider;
	}

	/**
	 * All other collaborators arrive by field injection, so an instance built this way works only
	 * once the container has filled them.
	 */
	public SingleDiscoveryListItemTask() {

	}

	/**
	 * Matches by base MAC when the item has one, otherwise by IP, upserts the full field set, then
	 * reloads by IP or MAC. When nothing matches, the upsert inserts a new device document.
	 */
	@Deprecated
	protected Device getDeviceDoc(DiscoveryListItem dli) {
		Query query = new Query();
		if(dli.getBaseMacAddress() != null) {
			query.addCriteria(Criteria.where("macAddress").is(dli.getBaseMacAddress().toLongString()));
		} else {
			query.addCriteria(Criteria.where("ipAddress").is(dli.getIpAddress()));
		}

		NGLogger.debug(logger,"getDeviceDoc() "+query.toString());
		Update update = getUpdateObject(dli);
		mongoOperationSafe.upsert(query, update, Device.class);
		Device deviceDoc = findDeviceDocByIpOrMacAddress(dli);
		return deviceDoc;
	}

	/**
	 * @param oldMac the mac address previously known for the device in the case it has changed in the mean time. It can be null.
	 */
	@Deprecated
	protected Device getDeviceDoc(DiscoveryListItem dli, String oldMac) {
		// A null IP is rejected before any query. oldMac, when given, selects the document, so a
		// device whose MAC changed is updated in place; the reload still searches by the item's
		// current IP or MAC.
		if (dli.getIpAddress() != null) {
			Query query = new Query();
			NGLogger.info(logger,"oldMac "+oldMac);
			if (oldMac != null) {
				query.addCriteria(Criteria.where("macAddress").is(oldMac));
			} else {
				query.addCriteria(Criteria.where("ipAddress").is(dli.getIpAddress()));
			}

			NGLogger.info(logger,"getDeviceDoc() "+query.toString());
			Update update = getUpdateObject(dli);
			mongoOperationSafe.upsert(query, update, Device.class);
			Device deviceDoc = findDeviceDocByIpOrMacAddress(dli);
			return deviceDoc;
		} else {
			throw new IllegalArgumentException("Discovery List Item IP address cannot be null.");
		}
	}

	/**
	 * The query requires all sixteen fields from getCriteriaObject to equal the item's values. If
	 * any one differs, nothing matches and the upsert inserts a new document; the reload then
	 * searches by IP alone.
	 */
	@Deprecated
	protected final Device getDeviceDocByMatchAll(DiscoveryListItem dli) {
		Query query = new Query();
		Criteria criteria = getCriteriaObject(dli);
		query.addCriteria( criteria );
		Update update = getUpdateObject(dli);
		mongoOperationSafe.upsert(query, update, Device.class);
		Device deviceDoc = findDeviceDocByIpAddress(dli);
		return deviceDoc;
	}

	/**
	 * Upserts the document whose ipAddress equals the item's IP and reloads it by the same IP; a
	 * null IP throws IllegalArgumentException.
	 */
	@Deprecated
	protected final Device getDeviceDocByIpAddress(DiscoveryListItem dli) {
		if (dli.getIpAddress() != null) {
			Query query = new Query();
			query.addCriteria(Criteria.where("ipAddress").is(dli.getIpAddress()));
			Update update = getUpdateObject(dli);
			mongoOperationSafe.upsert(query, update, Device.class);
			Device deviceDoc = findDeviceDocByIpAddress(dli);
			return deviceDoc;
		} else {
			throw new IllegalArgumentException("Discovery List Item IP address cannot be null.");
		}
	}

	/**
	 * The MAC is passed in long-string form, or null when the item has none. When several devices
	 * match, the first in the list returned by the repository wins. A null item, no match or any
	 * repository exception all give null, and the exception is logged.
	 */
	protected Device findDeviceDocByIpOrMacAddress(DiscoveryListItem dli) {
		if (dli != null) {
			try {
				String mac = (dli.getBaseMacAddress()==null) ? null : dli.getBaseMacAddress().toLongString();				
				List<Device> devices = deviceRepository.findByIpAddressOrMacAddress(dli.getIpAddress(), mac);				
				if (devices != null && devices.size() > 0) {
					return devices.get(0);
				} else {
					return null;
				}
			} catch (Exception e) {
				NGLogger.error(logger,"findDeviceDocByIpOrMacAddress() ",e);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * @param oldMac the mac address previously known for the device in the case it has changed in the mean time. It can be null.
	 */
	@Deprecated
	protected final Device getDeviceDocByMacAddress(DiscoveryListItem dli, String oldMac) {
		// Selects purely by oldMac, even when it is null. The reload uses the item's current base
		// MAC, so a changed MAC is found under its new value.
		if (dli.getIpAddress() != null) {
			Query query = new Query();
			query.addCriteria(Criteria.where("macAddress").is(oldMac));
			Update update = getUpdateObject(dli);
			mongoOperationSafe.upsert(query, update, Device.class);
			Device deviceDoc = findDeviceDocByMacAddress(dli);
			return deviceDoc;
		} else {
			throw new IllegalArgumentException("Discovery List Item IP address cannot be null.");
		}
	}

	/**
	 * The item's unique key must parse as an ObjectId; otherwise the ObjectId constructor throws.
	 * Passing oldDevice lets the update skip IP and MAC when they are unchanged. A write count
	 * below one is only logged; the method still reloads by the same id and may return null.
	 */
	protected final Device upsertDeviceDoc(DiscoveryListItem dli, Device oldDevice) {
		Query query = new Query();
		query.addCriteria(Criteria.where("instanceid").is(new ObjectId(dli.getUniqueKeyDLI())));
		Update update = getUpdateObject(dli, oldDevice);		
		WriteResult wr = mongoOperationSafe.upsert(query, update, Device.class);
		if(wr.getN() < 1) {
			logger.error("Upsert {} error", dli.getUniqueKeyDLI());
		}
		return findDeviceByDeviceId(dli);		
	}
	/**
	 * Must select the device doc to be upserted by the unique mac address.
	 */
	@Deprecated
	protected final Device getDeviceDocByMacAddress(DiscoveryListItem dli) throws IllegalArgumentException {
		// Throws NullPointerException when the item has no base MAC, because toLongString is
		// called on it without a check.
		Query query = new Query();
		query.addCriteria(Criteria.where("macAddress").is(dli.getBaseMacAddress().toLongString()));
		Update update = getUpdateObject(dli);
		mongoOperationSafe.upsert(query, update, Device.class);
		Device deviceDoc = findDeviceDocByMacAddress(dli);
		return deviceDoc;
	}

	/**
	 * Now just a lookup by the device id built from the unique key.
	 */
	@Deprecated
	protected Device findDeviceDoc(DiscoveryListItem dli) {
		return findDeviceByDeviceId(dli);
	}

	/**
	 * Looks up by the ObjectId parsed from the item's unique key, so a key that is not
	 * ObjectId-shaped throws. A missing document yields null.
	 */
	protected Device findDeviceByDeviceId(DiscoveryListItem dli) {
		return deviceRepository.findOne(new ObjectId(dli.getUniqueKeyDLI()));
	}
	
	/**
	 * MAC comes first; the managed IP is tried only when there is no MAC match or the item has no
	 * MAC.
	 */
	@Deprecated
	protected Device findDeviceDocByIpAndMacAddress(DiscoveryListItem dli) {
		Device deviceDoc = findDeviceDocByMacAddress(dli);
		if (deviceDoc == null) {
			deviceDoc = findDeviceDocByManagedIp(dli);
		}
		return deviceDoc;
	}

	/**
	 * Exact match on the item's IP string.
	 */
	@Deprecated
	protected Device findDeviceDocByIpAddress(DiscoveryListItem dli) {
		Device deviceDoc = deviceRepository.findByIpAddress(dli.getIpAddress());
		return deviceDoc;
	}

	/**
	 * Matches the item's management IP against the managedIp field.
	 */
	@Deprecated
	protected Device findDeviceDocByManagedIp(DiscoveryListItem dli) {
		Device deviceDoc = deviceRepository.findByManagedIp(dli.getMgmtIpAddress());
		return deviceDoc;
	}

	/**
	 * Returns null without querying when the item has no base MAC.
	 */
	@Deprecated
	protected Device findDeviceDocByMacAddress(DiscoveryListItem dli) {
		if (dli.getBaseMacAddress() != null) {
			return deviceRepository.findByMacAddress(dli.getBaseMacAddress().toLongString());
		} else {
			return null;
		}
	}

	/**
	 * A missing MAC is matched as the empty string, the same value getUpdateObject writes, so a
	 * document written without a MAC can match again.
	 */
	private Criteria getCriteriaObject(DiscoveryListItem dli) {
		Criteria criteria = Criteria.where("name").is(dli.getName())
		.and("backupDate").is(dli.getBackupDate())
		.and("backupVersion").is(dli.getBackupVersion())
		.and("changes").is(dli.getUnsavedChangesAsString())
		.and("description").is(dli.getDescription())
		.and("deviceDNS").is(dli.getSwitchDns())
		.and("deviceLastUpgradeStatus").is(dli.getLastUpgradeStatus())
		.and("discoveredDateTime").is(dli.getDiscoveredDateTime())
		.and("ipAddress").is(dli.getIpAddress())
		.and("lastKnownUpAt").is(dli.getLastKnownUpTime())
		.and("location").is(dli.getLocation())
		.and("macAddress").is(dli.getBaseMacAddress() != null ? dli.getBaseMacAddress().toLongString() : "")
		.and("runningFrom").is(dli.getBootDirectory())
		.and("seenBy").is(dli.getGroupNamesAsString())
		.and("traps").is(dli.getTrapStatus())
		.and("version").is(dli.getMPMVersion());
		return criteria;
	}

	/**
	 * Builds a $set update. The "others" subdocument is set as one whole value, so each upsert
	 * replaces the stored subdocument instead of merging keys into it. Per-key failures while
	 * filling it are logged and that key is left out, so one bad item does not lose the rest of
	 * the update.
	 */
	private Update getUpdateObject(DiscoveryListItem dli, Device oldDevice) {
		Update update = new Update();
		update.set("name", dli.getName());
		update.set("backupDate", dli.getBackupDate());
		update.set("backupVersion", dli.getBackupVersion());
		update.set("changes", dli.getUnsavedChangesAsString());
		update.set("description", dli.getDescription());
		update.set("deviceDNS", dli.getSwitchDns());
		update.set("deviceLastUpgradeStatus", dli.getLastUpgradeStatus());
		update.set("discoveredDateTime", dli.getDiscoveredDateTime());
		if(oldDevice == null || !oldDevice.getIpAddress().getHostAddress().equals(dli.getIpAddress()))
			update.set("ipAddress", dli.getIpAddress());
		update.set("lastKnownUpAt", dli.getLastKnownUpTime());
		update.set("location", dli.getLocation());
		// Same rule for the MAC. A missing item MAC is written as the empty string.
		if(oldDevice == null || !oldDevice.getMacAddress().equals(dli.getBaseMacAddress()))
			update.set("macAddress", dli.getBaseMacAddress() != null ? dli.getBaseMacAddress().toLongString() : "");
		update.set("runningFrom", dli.getBootDirectory());
		update.set("managedIp", dli.getMgmtIpAddress());

		// The "- Everyone -" group name is expanded to the four concrete groups. For example,
		// "Ops,- Everyone -" becomes "Ops,Default,Writers,Administrators,Network Administrators".
		String seenByAsString = dli.getGroupNamesAsString();
		seenByAsString = seenByAsString.replace("- Everyone -", "Default,Writers,Administrators,Network Administrators");
		seenByAsString = seenByAsString.replace("- Everyone -,", "Default,Writers,Administrators,Network Administrators");
		seenByAsString = seenByAsString.replace(",- Everyone -", "Default,Writers,Administrators,Network Administrators");
		update.set("seenBy", seenByAsString);

		update.set("traps", dli.getTrapStatus());
		update.set("version", dli.getMPMVersion());
		update.set("status", dli.getStatus());
		update.set("sync", true);

		update.set("licenseType", (String)dli.getLicenseTypeRequired());

		// Both flags default to false when the item carries no such app value.
		update.set("allowPortDisabling",(Boolean)dli.getAppValue("allow-port-disabling",false));
		update.set("supportsSsh",(Boolean)dli.getAppValue("supports-ssh",false));

		Map<String, Object> dboOthers = new HashMap<String, Object>();
		update.set("others", dboOthers);


		Set<String> nonAppDLIKeys = discoveryDataItemHandler.getNonAppKeys();
		// The module collection is exposed as an Enumeration, so it is copied into a List before
		// being stored.
		ModuleCollection moduleColl = (ModuleCollection) dli.getAppValue("ModulesInfo", null);
		if(moduleColl != null) {
			List<Module> modules = new ArrayList<Module>();
			for (Enumeration elements = moduleColl.elements(); elements.hasMoreElements();) {
				Module object = (Module)elements.nextElement();
				modules.add(object);
			}
			String appKey = "ModulesInfo";
			dboOthers.put(appKey, modules);
		}
		
		// Stored unchanged, keyed by slot with an array of values, and only when present.
		Map<Integer,Integer[]> portSplitCapable =  (Map<Integer,Integer[]>) dli.getAppValue("portSplitCapableInfo", null);
		if(portSplitCapable != null) {

			dboOthers.put("portSplitCapableInfo", portSplitCapable);
		}


		// Each non-app key outside the exclusion list is resolved through the handler and may be
		// reshaped first: IpAddressesInfo becomes a list of maps, and SysUpTimeMapping becomes one
		// map.
		for (String key : nonAppDLIKeys) {
			if (!EXCLUDE_NON_APP_KEYS_FOR_DEVICE_OTHERS.contains(key)) {
				try {
					Object record = discoveryDataItemHandler.getDiscoveryItem(key, dli);
					if ("IpAddressesInfo".equals(key)) {
						//IpAddressInfo entries are stored as maps
						Object newRecord = handleIpAddressInfo(record);
						dboOthers.put(key, newRecord);
					} else if ("SysUpTimeMapping".equals(key)) {
						Object newRecord = handleSysUpTimeMapping(record);
						dboOthers.put(key, newRecord);
					} else if ("coreLicenseUsed".equals(key)) {
						// When the handler has no value for coreLicenseUsed, the item's
						// required-license count is stored instead, so the entry is filled
						// whenever that count is.
						if (record == null) {
							record = dli.getNumLicenseRequired();
						}
						dboOthers.put(key, record);
					} else {
						dboOthers.put(key, record);
					}
				} catch (Exception e) {
					NGLogger.error(logger,"SingleDiscoveryListItemTask:getUpdateObject(): key=" + key + " ip: " + dli.getIpAddress() +
							", mac:" + (dli.getBaseMacAddress() != null ? dli.getBaseMacAddress().toLongString() : "null"),e);
				}
			}
		} 
		// These puts come after the loop, so they overwrite any entry of the same name the loop
		// may have added.
		dboOthers.put("SwitchFtpLoginName",  dli.getFtpLoginName());
		dboOthers.put("SwitchFtpLoginPasswd", dli.getFtpLoginPassword());
		dboOthers.put("SwitchSecondaryPasswd", dli.getSecondaryPassword());
		dboOthers.put("SwitchWritePasswd", dli.getWritePassword());
		dboOthers.put("SwitchReadPasswd", dli.getReadPassword());
		dboOthers.put("VirtualChassisId", dli.getVirtualChassisId());
		dboOthers.put("wlsxSwitchMasterIp", dli.getAppValue("wlsxSwitchMasterIp",null));
		dboOthers.put("aiMasterIPAddress", dli.getAppValue("aiMasterIPAddress",null));
        // Computed from the whole item rather than read from a stored key.
        dboOthers.put("issuSupported", DeviceInfoManager.isIssuSupported(dli));
        
		return update;
	}

	/**
	 * A null previous device makes IP and MAC always part of the update.
	 */
	private Update getUpdateObject(DiscoveryListItem dli) {
		return getUpdateObject(dli, null);
	}

	/**
	 * Converts the record to a map; if conversion throws, the record is stored exactly as it came.
	 */
	private Object handleSysUpTimeMapping(Object record) {
		try {
			Map<String, Object> map = ModelUtilProvider.getModelUtil().toMap(record);
			return map;
		} catch (Exception e) {
			return record;
		}
	}

	/**
	 * Each element becomes a map. A record that is not a Collection, a null record, or a failed
	 * element conversion throws inside the try, and the original record is returned instead.
	 */
	private Object handleIpAddressInfo(Object record) {
		try {
			List<Object> rs = new ArrayList<Object>();
			Collection<Object> collection = (Collection<Object>) record;
			for (Object object : collection) {
				rs.add(ModelUtilProvider.getModelUtil().toMap(object));
			}
			return rs;
		} catch (Exception e) {
			return record;
		}
	}


	/**
	 * Order matters here. The old document is read before the upsert so deviceChanged receives the
	 * state from before the write, and the same old document tells the update which of IP and MAC
	 * can be skipped.
	 */
	protected void save(boolean cascadeSave) {
		DiscoveryListItem dli = getDiscoveryListItem();
		NGLogger.debug(logger,"save ..device mac " + dli.getBaseMacAddress());
	
		Device oldDevice = findDeviceByDeviceId(dli);
		Device deviceDoc = upsertDeviceDoc(dli, oldDevice);
		// Without a stored document there is no id to hang data items on, so the method stops. It
		// first asks for a reload of all maps if BulkOperationsImpl reports topology items still
		// waiting to be synced.
		if (deviceDoc == null) {
			NGLogger.error(logger,"SingleDiscoveryListItemTask:save(boolean):No device doc to save data items, ip: " + dli.getIpAddress() +
					", mac:" + (dli.getBaseMacAddress() != null ? dli.getBaseMacAddress().toLongString() : "null"));
			if (BulkOperationsImpl.topologyDiscItemSizeToBeSyncCount > 0) {
				topologyMapChangeHandler.publishMapReloadEventForAllMap();
			}
			return;
		}
		NGLogger.debug(logger,"save ..device " + deviceDoc.toString() + " DLI " + dli.toString());
		// With cascading off, only the device document is written: no data items and no device
		// event.
		if (cascadeSave) {
			saveDataItems(deviceDoc);
			if (oldDevice != null) {
				deviceChanged(oldDevice, deviceDoc);
			} else {			
				deviceAdded(deviceDoc);				
			}
		}
	}

	/**
	 * Final shortcut for the full save, with data items and the device event.
	 */
	protected final void save() {
		save(true);
	}

	/**
	 * Data items go first because their documents are found by the device id; then the device
	 * document; then the event. When no document exists, nothing is removed and only an error is
	 * logged.
	 */
	protected void remove() {
		DiscoveryListItem dli = getDiscoveryListItem();
		Device deviceDoc = findDeviceByDeviceId(dli);
		if (deviceDoc == null) {
			NGLogger.error(logger,"SingleDiscoveryListItemTask:remove():No device doc to remove, ip: " + dli.getIpAddress() +
					", mac:" + (dli.getBaseMacAddress() != null ? dli.getBaseMacAddress().toLongString() : "null"));
			return;
		}
		removeDataItems(deviceDoc);
		remove(deviceDoc);
		deviceDeleted(deviceDoc);
	}

	/**
	 * Removes by the entity itself, after logging its IP, MAC and id.
	 */
	protected final void remove(Device deviceDoc) {
		NGLogger.info(logger,"SingleDiscoveryListItemTask:remove(Device):Removing the device:" + deviceDoc.getIpAddress() + ", mac:" + deviceDoc.getMacAddress() + ",_id:" + deviceDoc.getInstanceid());
		mongoOperation.remove(deviceDoc);
	}

	/**
	 * Only keys beginning with "App-" are stored. A key the handler may not publish gets a null
	 * value, which matches no branch and is skipped. The outer catch discards any exception from a
	 * saver, including the ones savers rethrow, so one failing item does not stop the rest.
	 */
	protected final void saveDataItems(Device deviceDoc) {
		DiscoveryListItem dli = getDiscoveryListItem();
		Set<String> keySet = dli.getKeySet();
		for (String key : keySet) {
			try {

				if (isNonAppKey(key)) {
					continue;
				}
				Object value = null;
				try {
					if (discoveryDataItemHandler.canPublish(key)) {
						value = discoveryDataItemHandler.getDiscoveryItem(key,dli);
					}
				} catch (Exception e) {
					NGLogger.error(logger,"SingleDiscoveryListItemTask:saveDataItems(): key="+key+ "ip: " + dli.getIpAddress() +
							", mac:" + (dli.getBaseMacAddress() != null ? dli.getBaseMacAddress().toLongString() : "null"), e);
					continue;
				}

				// The type tests run in this order, so a value that fits several types is handled
				// by the first one that matches.
				if (value instanceof XYCollection) {
					saveXYCollection(deviceDoc, key, (XYCollection)value);
				} else if (value instanceof PortCollection)  {
					savePortsInfo(deviceDoc, key, (PortCollection)value);
				} else if (value instanceof XMAPLinkCollection) {
					saveXMAPLinks(deviceDoc, key, (XMAPLinkCollection)value);
				} else if (value instanceof LLDPLinkCollection) {
					saveLLDPLinks(deviceDoc, key, (LLDPLinkCollection)value);
				} else if (value instanceof PNNILinkCollection) {
					savePNNILinks(deviceDoc, key, (PNNILinkCollection)value);
				} else if (value instanceof OEMLinkCollection) {
					saveOEMLinks(deviceDoc, key, (OEMLinkCollection)value);
				} else if (value instanceof VPRNInfoCollection) {
					saveVPRNInfo(deviceDoc, key, (VPRNInfoCollection)value);
				} else if (value instanceof WirelessOverlay) {
					saveWirelessOverlay(deviceDoc, key, (WirelessOverlay)value);	
				} else if(value instanceof Boolean)  {
					saveScalar(deviceDoc, key, value);
				} else if(value instanceof Integer)  {
					saveScalar(deviceDoc, key, value);
				} else if(value instanceof Float)  {
					saveScalar(deviceDoc, key, value);
				} else if(value instanceof Double)  {
					saveScalar(deviceDoc, key, value);
				} else if(value instanceof Long)  {
					saveScalar(deviceDoc, key, value);
				} else if(value instanceof Short)  {
					saveScalar(deviceDoc, key, value);
				} else if(value instanceof Byte)  {
					saveScalar(deviceDoc, key, value);
				} else if(value instanceof String)  {
					saveScalar(deviceDoc, key, value);
				} else if(key.equals("App-unknownLocalControllers")) {
					saveWirelessSwitch(deviceDoc, key, value);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Walks every key of the item, not only the "App-" ones, and deletes from collections that
	 * exist. The document is read before the delete so objectDeleted gets the old record. A
	 * RuntimeException is logged and rethrown, which stops the remaining keys and, through
	 * remove(), the device deletion.
	 */
	protected void removeDataItems(Device deviceDoc) {
		DiscoveryListItem dli = getDiscoveryListItem();
		Set<String> keySet = dli.getKeySet();
		for (String key : keySet) {
			try {
				String dbCollectionName = convertKeyToCollectionName(key);
				if (mongoOperation.collectionExists(dbCollectionName)) {
					Query queryByDeviceId = new Query();
					queryByDeviceId.addCriteria(Criteria.where("deviceId").is(deviceDoc.getInstanceid()));
					AVCollection deletingAVCOl = mongoOperation.findOne(queryByDeviceId, AVCollection.class, dbCollectionName);
					mongoOperation.remove(queryByDeviceId, dbCollectionName);
					objectDeleted(deviceDoc, dbCollectionName, deletingAVCOl);
				}
			} catch(RuntimeException e) {
				String message = "For device ip="+deviceDoc.getIpAddress()+", mac="+deviceDoc.getMacAddress()+", deviceId="+deviceDoc.getInstanceid()+", dataItem key="+key;
				NGLogger.error(logger,message,e);
				throw e;
			}
		}
	}

	/**
	 * The lookup and save go through the collection mapped for WirelessOverlayDBO, while the
	 * insert and the event use the key-derived name. After either path, an upsert on the same
	 * deviceId adds the device id to "deviceID" and the overlay to "wirelessoverlay".
	 */
	protected void saveWirelessOverlay(Device deviceDoc, String key,WirelessOverlay wirelessOvelay) {
		if (hasDataItemChanged(key, deviceDoc) && wirelessOvelay != null) {
			String dbCollectionName = convertKeyToCollectionName(key);
			applyIndex(dbCollectionName, "deviceId");
			try {
				Query query = new Query(Criteria.where("deviceId").is(deviceDoc.getInstanceid())); 
				WirelessOverlayDBO dbo = mongoOperation.findOne(query, WirelessOverlayDBO.class);
				if (dbo != null) {
					dbo.setWirelessoverlay(wirelessOvelay);
					mongoOperation.save(dbo);
					objectChanged(deviceDoc, dbCollectionName, dbo);
				} else {
					WirelessOverlayDBO newDbo = new WirelessOverlayDBO();
					newDbo.setDeviceId((ObjectId) deviceDoc.getInstanceid());
					newDbo.setWirelessoverlay(wirelessOvelay);
					mongoOperation.insert(newDbo, dbCollectionName);
					objectAdded(deviceDoc,dbCollectionName,newDbo);
				}
				Update update = new Update();
				update.addToSet("deviceID", deviceDoc.getInstanceid());
				update.addToSet("wirelessoverlay",wirelessOvelay);
				mongoOperation.upsert(query, update, WirelessOverlayDBO.class);

			} catch(RuntimeException rne) {
				String message = "For device ip="+deviceDoc.getIpAddress()+", mac="+deviceDoc.getMacAddress()+", deviceId="+deviceDoc.getInstanceid()+", dataItem key="+key;
				NGLogger.error(logger, message,rne);
				throw rne;
			}
		}
	}
	/**
	 * Acts only on a non-null ArrayList whose item has changed. Find, save and insert all use the
	 * collection mapped for UnknownLocalControllerDBO; the key-derived name is used only for the
	 * index and the event.
	 */
	protected void saveWirelessSwitch(Device deviceDoc, String key, Object value) {
		if (hasDataItemChanged(key, deviceDoc) && value instanceof ArrayList) {
			ArrayList<LocalController> lcntrl= (ArrayList)value;
			String dbCollectionName = convertKeyToCollectionName(key);
			applyIndex(dbCollectionName, "deviceId");
			try {
				Query query = new Query(Criteria.where("deviceId").is(deviceDoc.getInstanceid())); 
				UnknownLocalControllerDBO dbo = mongoOperation.findOne(query, UnknownLocalControllerDBO.class);
				if (dbo != null) {
					dbo.setLocalControllers(lcntrl);
					mongoOperation.save(dbo);
					objectChanged(deviceDoc, dbCollectionName, dbo);
				} else {
					UnknownLocalControllerDBO newDbo= new UnknownLocalControllerDBO();
					newDbo.setDeviceId((ObjectId)deviceDoc.getInstanceid());
					newDbo.setLocalControllers(lcntrl);
					mongoOperation.insert(newDbo);
					objectAdded(deviceDoc, dbCollectionName, newDbo);
				}

			} catch(RuntimeException rne) {
				String message = "For device ip="+deviceDoc.getIpAddress()+", mac="+deviceDoc.getMacAddress()+", deviceId="+deviceDoc.getInstanceid()+", dataItem key="+key;
				NGLogger.error(logger, message,rne);
				throw rne;
			}
		}
	}

	/**
	 * Builds one AVObject per port and then replaces the whole stored list for the device. The
	 * event carries the newly built collection, not the reloaded one.
	 */
	protected final void savePortsInfo(Device deviceDoc, String key, PortCollection portColl) {
		if (hasDataItemChanged(key, deviceDoc) && portColl != null) {
			String dbCollectionName = convertKeyToCollectionName(key);
			applyIndex(dbCollectionName, "deviceId");
			AVCollection avCollObject = new AVCollection();
			avCollObject.setDeviceId((ObjectId) deviceDoc.getInstanceid());
			Enumeration enumer = portColl.elements() ;
			while(enumer.hasMoreElements()) {
				Port item = (Port) enumer.nextElement();
				AVObject avObject = new AVObject();
				avObject.addKvPair("ifIndex", item.getifIndex());
				avObject.addKvPair("Chassis", item.getChassis());
				avObject.addKvPair("SlotNb", item.getSlotNb());
				avObject.addKvPair("MDA", item.getMDA());
				avObject.addKvPair("PortNb", item.getPortNb());

				// The numeric type is kept as text in case name resolution throws. For example,
				// type 3 is stored as "3".
				String portType = "" + item.getPortType();
				try {
					portType = item.getPortTypeName();
				} catch (Exception e) {
				}
				avObject.addKvPair("PortType", portType);

				avObject.addKvPair("PortStatus", item.getPortStatus());
				avObject.addKvPair("PortDesc", item.getPortDesc());
				avObject.addKvPair("DefVlan", item.getDefVlan());
				avObject.addKvPair("PortPropsAsString", item.getPortPropsAsString());
				avObject.addKvPair("SubPort", item.getSubPort());
				avObject.addKvPair("isVFLPort", item.isVflPort());
				avObject.addKvPair("poeWattage", item.getPoeWattage());
				avObject.addKvPair("poeStatus", item.isPoeStatus());
				avObject.addKvPair("portSplitStatus", item.isSplitPort());
				avObject.addKvPair("unpStatus", item.isUNPPort());
				avObject.addKvPair("negotiatedSpeed", item.getPortSpeed());
				avObject.addKvPair("adminStatus", item.getAdminStatus());
				avObject.addKvPair("configuredSpeed", item.getConfiguredSpeed());
				avObject.addKvPair("maxSpeed", item.getMaxSpeed());
				avObject.addKvPair("specificType", item.getSpecificType());
				avObject.addKvPair("ifAlias",item.getPortAlias());
				avCollObject.add(avObject);
			}
			try {
				Query queryByDeviceId = new Query();
				queryByDeviceId.addCriteria(Criteria.where("deviceId").is(deviceDoc.getInstanceid()));
				AVCollection existingAVCOl = findOneForUpdate(dbCollectionName, queryByDeviceId);
				// The loaded document lacks its list because findOneForUpdate leaves it out;
				// setting the new list and saving rewrites the full entry under the same document
				// id.
				if (existingAVCOl != null) {
					existingAVCOl.setCollection(avCollObject.getCollection());
					mongoOperation.save(existingAVCOl,  dbCollectionName); 
					objectChanged(deviceDoc, dbCollectionName, avCollObject);

				} else {
					mongoOperation.insert(avCollObject, dbCollectionName);
					objectAdded(deviceDoc, dbCollectionName, avCollObject);
				}

			} catch(RuntimeException rne) {
				String message = "For device ip="+deviceDoc.getIpAddress()+", mac="+deviceDoc.getMacAddress()+", deviceId="+deviceDoc.getInstanceid()+", dataItem key="+key;
				NGLogger.error(logger, message,rne);
				throw rne;
			}
		}
	}

	/**
	 * Same replace-or-insert flow as savePortsInfo, storing twenty-eight link attributes for each
	 * LLDP link.
	 */
	protected void saveLLDPLinks(Device deviceDoc, String key, LLDPLinkCollection lldpLinkColl) {
		if (hasDataItemChanged(key, deviceDoc) && lldpLinkColl != null) {
			String dbCollectionName = convertKeyToCollectionName(key);
			applyIndex(dbCollectionName, "deviceId");
			AVCollection avCollObject = new AVCollection();
			avCollObject.setDeviceId((ObjectId) deviceDoc.getInstanceid());
			Enumeration enumer = lldpLinkColl.elements() ;
			while(enumer.hasMoreElements()) {
				LLDPLink item = (LLDPLink) enumer.nextElement();
				AVObject avObject = new AVObject();
				avObject.addKvPair("localSlot", item.getLocalSlot());
				avObject.addKvPair("localPort", item.getLocalPort());
				avObject.addKvPair("remIp", item.getRemoteIP());
				avObject.addKvPair("localIfIndex", item.getLocalIfIndex());
				avObject.addKvPair("operStatus", item.getStatus());
				avObject.addKvPair("statusTimeStamp",item.getStatusTimeStamp());
				avObject.addKvPair("remChasSubtype", item.getRemoteChassisSubtype());
				avObject.addKvPair("remChasId", item.getRemoteChassisId());
				avObject.addKvPair("remIfIndex", item.getRemoteIfIndex());
				avObject.addKvPair("remSlot", item.getRemoteSlot());
				avObject.addKvPair("remPort", item.getRemotePort());
				avObject.addKvPair("remPortSubtype",item.getRemotePortSubtype());
				avObject.addKvPair("remPortId", item.getRemotePortId());
				avObject.addKvPair("localPortId", item.getLocalPortId());
				avObject.addKvPair("portType", item.getPortType());
				avObject.addKvPair("stpStatus", item.getSTPStatus());
				avObject.addKvPair("localLAG", item.getLocalLAG());
				avObject.addKvPair("remLAG", item.getRemoteLAG());
				avObject.addKvPair("localVlan", item.getLocalVLAN());
				avObject.addKvPair("localChassis", item.getLocalChassis());
				avObject.addKvPair("remChassis", item.getRemoteChassis());
				avObject.addKvPair("localMDA", item.getLocalMDA());
				avObject.addKvPair("remMDA", item.getRemoteMDA());
				avObject.addKvPair("localSubPort", item.getLocalSubPort());
				avObject.addKvPair("remSubPort", item.getRemoteSubPort());
				avObject.addKvPair("portProps", item.getPortProps());
				avObject.addKvPair("isDCBXEnabled", item.isDCBXEnabled());
				avObject.addKvPair("isDCBXExists", item.isDCBXExists());

				avCollObject.add(avObject);	
			}	

			try {
				Query queryByDeviceId = new Query();
				queryByDeviceId.addCriteria(Criteria.where("deviceId").is(deviceDoc.getInstanceid()));
				AVCollection existingAVCOl = findOneForUpdate(dbCollectionName, queryByDeviceId);
				if (existingAVCOl != null) {
					existingAVCOl.setCollection(avCollObject.getCollection());
					mongoOperation.save(existingAVCOl,  dbCollectionName);
					objectChanged(deviceDoc, dbCollectionName, avCollObject);
				} else {
					mongoOperation.insert(avCollObject,  dbCollectionName); 
					objectAdded(deviceDoc, dbCollectionName, avCollObject);
				}
			} catch(RuntimeException rne) {
				String message = "For device ip="+deviceDoc.getIpAddress()+", mac="+deviceDoc.getMacAddress()+", deviceId="+deviceDoc.getInstanceid()+", dataItem key="+key;
				NGLogger.error(logger, message,rne);
				throw rne;
			}

		}
	}

	/**
	 * Same replace-or-insert flow, walking the OEM links with an Iterator instead of an
	 * Enumeration and storing eight attributes for each.
	 */
	protected void saveOEMLinks(Device deviceDoc, String key, OEMLinkCollection pnniLinkColl) {
		if (hasDataItemChanged(key, deviceDoc) && pnniLinkColl != null) {
			String dbCollectionName = convertKeyToCollectionName(key);
			applyIndex(dbCollectionName, "deviceId");
			AVCollection avCollObject = new AVCollection();
			avCollObject.setDeviceId((ObjectId) deviceDoc.getInstanceid());
			Iterator iter = pnniLinkColl.iterator();
			while(iter.hasNext()) {
				OEMLink item = (OEMLink) iter.next();
				AVObject avObject = new AVObject();
				avObject.addKvPair("localSlot", item.getLocalSlot());
				avObject.addKvPair("localPort", item.getLocalPort());
				avObject.addKvPair("remNodeIp", item.getRemoteNodeIP());
				avObject.addKvPair("localIfIndex", item.getLocalIfIndex());
				avObject.addKvPair("operStatus", item.getStatus());
				avObject.addKvPair("remPortId", item.getRemotePortId());
				avObject.addKvPair("localPortId", item.getLocalPortId());
				avObject.addKvPair("portType", item.getPortType());
				avCollObject.add(avObject);	
			}
			try {
				Query queryByDeviceId = new Query();
				queryByDeviceId.addCriteria(Criteria.where("deviceId").is(deviceDoc.getInstanceid()));
				AVCollection existingAVCOl = findOneForUpdate(dbCollectionName, queryByDeviceId);
				if (existingAVCOl != null) {
					existingAVCOl.setCollection(avCollObject.getCollection());
					mongoOperation.save(existingAVCOl, dbCollectionName);
					objectChanged(deviceDoc, dbCollectionName, avCollObject);
				} else {
					mongoOperation.insert(avCollObject, dbCollectionName); 
					objectAdded(deviceDoc, dbCollectionName, avCollObject);
				}
			} catch(RuntimeException rne) {
				String message = "For device ip="+deviceDoc.getIpAddress()+", mac="+deviceDoc.getMacAddress()+", deviceId="+deviceDoc.getInstanceid()+", dataItem key="+key;
				NGLogger.error(logger, message,rne);
				throw rne;
			}
		}
	}

	/**
	 * Same replace-or-insert flow for PNNI links. The interface type is stored under "portType" so
	 * it sits beside the other link kinds.
	 */
	protected void savePNNILinks(Device deviceDoc, String key, PNNILinkCollection pnniLinkColl) {
		if (hasDataItemChanged(key, deviceDoc) && pnniLinkColl != null) {
			String dbCollectionName = convertKeyToCollectionName(key);
			applyIndex(dbCollectionName, "deviceId");
			AVCollection avCollObject = new AVCollection();
			avCollObject.setDeviceId((ObjectId) deviceDoc.getInstanceid());
			Enumeration enumer = pnniLinkColl.elements() ;
			while(enumer.hasMoreElements()) {
				PNNILink item = (PNNILink) enumer.nextElement();
				AVObject avObject = new AVObject();
				avObject.addKvPair("localSlot", item.getLocalSlot());
				avObject.addKvPair("localPort", item.getLocalPort());
				avObject.addKvPair("operStatus", item.getStatus());
				avObject.addKvPair("statusTimeStamp",item.getStatusTimeStamp());
				avObject.addKvPair("portType",  item.getInterfaceType());
				avObject.addKvPair("remPortId", item.getRemotePortId());
				avObject.addKvPair("localPortId", item.getLocalPortId());
				avObject.addKvPair("remNodeId", item.getRemoteNodeId());
				avCollObject.add(avObject);	
			}
			try {
				Query queryByDeviceId = new Query();
				queryByDeviceId.addCriteria(Criteria.where("deviceId").is(deviceDoc.getInstanceid()));
				AVCollection existingAVCOl = findOneForUpdate(dbCollectionName, queryByDeviceId);
				if (existingAVCOl != null) {
					existingAVCOl.setCollection(avCollObject.getCollection());
					mongoOperation.save(existingAVCOl,  dbCollectionName); 
					objectChanged(deviceDoc, dbCollectionName, avCollObject);
				} else {
					mongoOperation.insert(avCollObject,  dbCollectionName); 
					objectAdded(deviceDoc, dbCollectionName, avCollObject);
				}
			} catch(RuntimeException rne) {
				String message = "For device ip="+deviceDoc.getIpAddress()+", mac="+deviceDoc.getMacAddress()+", deviceId="+deviceDoc.getInstanceid()+", dataItem key="+key;
				NGLogger.error(logger, message,rne);
				throw rne;
			}
		}
	}

	/**
	 * Same replace-or-insert flow for XMAP links, with fifteen attributes for each link.
	 */
	protected void saveXMAPLinks(Device deviceDoc, String key, XMAPLinkCollection xmapLinkColl) {
		if (hasDataItemChanged(key, deviceDoc) && xmapLinkColl != null) {
			String dbCollectionName = convertKeyToCollectionName(key);
			applyIndex(dbCollectionName, "deviceId");
			AVCollection avCollObject = new AVCollection();
			avCollObject.setDeviceId((ObjectId) deviceDoc.getInstanceid());
			Enumeration enumer = xmapLinkColl.elements() ;
			while(enumer.hasMoreElements()) {
				XMAPLink item = (XMAPLink) enumer.nextElement();
				AVObject avObject = new AVObject();
				avObject.addKvPair("localSlot", item.getLocalSlot());
				avObject.addKvPair("localPort", item.getLocalPort());
				avObject.addKvPair("localIfIndex", item.getLocalIfIndex());
				avObject.addKvPair("remNodeIP", item.getRemoteNodeIP());
				avObject.addKvPair("operStatus", item.getStatus());
				avObject.addKvPair("statusTimeStamp", item.getStatusTimeStamp());
				avObject.addKvPair("remPortId", item.getRemotePortId());
				avObject.addKvPair("localPortId", item.getLocalPortId());
				avObject.addKvPair("portType", item.getPortType());
				avObject.addKvPair("localLAG", item.getLocalLAG());
				avObject.addKvPair("remLAG", item.getRemoteLAG());
				avObject.addKvPair("localSubPort", item.getLocalSubPort());
				avObject.addKvPair("remSubPort", item.getRemoteSubPort());
				avObject.addKvPair("remVLAN", item.getRemoteVLAN());
				avObject.addKvPair("portProps", item.getPortProps());
				avCollObject.add(avObject);	
			}

			try {
				Query queryByDeviceId = new Query();
				queryByDeviceId.addCriteria(Criteria.where("deviceId").is(deviceDoc.getInstanceid()));
				AVCollection existingAVCOl = findOneForUpdate(dbCollectionName, queryByDeviceId);
				if (existingAVCOl != null) {
					existingAVCOl.setCollection(avCollObject.getCollection());
					mongoOperation.save(existingAVCOl, dbCollectionName);
					objectChanged(deviceDoc, dbCollectionName, avCollObject);
				} else {
					mongoOperation.insert(avCollObject, dbCollectionName);
					objectAdded(deviceDoc,dbCollectionName, avCollObject);
				}
			} catch(RuntimeException rne) {
				String message = "For device ip="+deviceDoc.getIpAddress()+", mac="+deviceDoc.getMacAddress()+", deviceId="+deviceDoc.getInstanceid()+", dataItem key="+key;
				NGLogger.error(logger, message,rne);
				throw rne;
			}
		}
	}


	/**
	 * Same replace-or-insert flow, storing only the id and community for each VPRN entry.
	 */
	protected void saveVPRNInfo(Device deviceDoc, String key, VPRNInfoCollection vprnColl) {
		if (hasDataItemChanged(key, deviceDoc) && vprnColl != null) {
			String dbCollectionName = convertKeyToCollectionName(key);
			applyIndex(dbCollectionName, "deviceId");
			AVCollection avCollObject = new AVCollection();
			avCollObject.setDeviceId((ObjectId) deviceDoc.getInstanceid());
			Enumeration enumer = vprnColl.elements() ;
			while(enumer.hasMoreElements()) {
				VPRNInfo item = (VPRNInfo) enumer.nextElement();
				AVObject avObject = new AVObject();
				avObject.addKvPair("Vprn_Id", item.getVprnId());				
				avObject.addKvPair("VprnCommunity", item.getVprnCommunity());				
				avCollObject.add(avObject);	
			}
			try {
				Query queryByDeviceId = new Query();
				queryByDeviceId.addCriteria(Criteria.where("deviceId").is(deviceDoc.getInstanceid()));
				AVCollection existingAVCOl = findOneForUpdate(dbCollectionName, queryByDeviceId);
				if (existingAVCOl != null) {
					existingAVCOl.setCollection(avCollObject.getCollection());
					mongoOperation.save(existingAVCOl,  dbCollectionName);
					objectChanged(deviceDoc, dbCollectionName, avCollObject);
				} else {
					mongoOperation.insert(avCollObject, dbCollectionName);
					objectAdded(deviceDoc, dbCollectionName, avCollObject);
				}
			} catch(RuntimeException rne) {
				String message = "For device ip="+deviceDoc.getIpAddress()+", mac="+deviceDoc.getMacAddress()+", deviceId="+deviceDoc.getInstanceid()+", dataItem key="+key;
				NGLogger.error(logger, message,rne);
				throw rne;
			}
		}
	}


	/**
	 * Leaves the "collection" field out of the returned document, so the existing list is not
	 * loaded when it is about to be replaced. It changes the caller's query object to do this.
	 */
	private AVCollection findOneForUpdate(String dbCollectionName, Query queryByDeviceId) {
		queryByDeviceId.fields().exclude("collection");
		return mongoOperation.findOne(queryByDeviceId, AVCollection.class, dbCollectionName);
	}


	/**
	 * The static dliCollections set makes this a no-op after the first successful call for a
	 * collection name. An ascending index is ensured only while the collection does not exist yet,
	 * which also creates it; an existing collection is cached without touching its indexes. On
	 * failure, the error is logged at info level and the name is not cached, so a later call
	 * retries.
	 */
	private void applyIndex(String collection,String indexOn) {
		if (!dliCollections.contains(collection)) {
			try {
				if (!mongoOperation.collectionExists(collection)) {
					mongoOperation.indexOps(collection)
					.ensureIndex(new Index().on(indexOn, Sort.Direction.ASC));
				}
				dliCollections.add(collection);
				NGLogger.debug(logger," applyIndex(): index cache :"+dliCollections.size());
			} catch (Exception e) {
				NGLogger.info(logger," applyIndex(): for "+collection+", index="+indexOn+",e="+e.getMessage());
			} finally{

			} 
		}
	}

	/**
	 * Column metadata comes from the collection's data type list; every variable becomes a pair,
	 * and primary-key variables are also recorded as identifiers. For example, types slot (key),
	 * port (key) and speed give pairs slot, port and speed, with identifiers slot and port. Unlike
	 * the other savers, the change event carries the reloaded document.
	 */
	protected final void saveXYCollection(Device deviceDoc, String key, XYCollection xyColl) {
		if (hasDataItemChanged(key, deviceDoc) && xyColl != null) {
			String dbCollectionName = convertKeyToCollectionName(key);
			applyIndex(dbCollectionName, "deviceId");
			AVCollection avCollObject = new AVCollection();
			avCollObject.setDeviceId((ObjectId) deviceDoc.getInstanceid());
			XYTypeAccess[] types = xyColl.getDataTypeList();
			Iterator iter = xyColl.iterator();
			while(iter.hasNext()) {
				XYAbstractObject obj = (XYAbstractObject) iter.next();
				AVObject avObject = new AVObject();
				for (XYTypeAccess type : types) {
					if (type.isPrimaryKey()) {
						avObject.addIdentifier(type.getVariableName());
					}
					avObject.addKvPair(type.getVariableName(),obj.getValue(type.getVariableName()));
				}
				avCollObject.add(avObject);	
			}
			try {
				Query queryByDeviceId = new Query();
				queryByDeviceId.addCriteria(Criteria.where("deviceId").is(deviceDoc.getInstanceid()));
				AVCollection existingAVCOl = findOneForUpdate(dbCollectionName, queryByDeviceId);

				if (existingAVCOl != null) {
					existingAVCOl.setCollection(avCollObject.getCollection());

					mongoOperation.save(existingAVCOl, dbCollectionName);
					objectChanged(deviceDoc, dbCollectionName, existingAVCOl);
				} else {
					mongoOperation.insert(avCollObject,  dbCollectionName); 
					objectAdded(deviceDoc, dbCollectionName, avCollObject);
				}

			} catch(RuntimeException rne) {
				String message = "For device ip="+deviceDoc.getIpAddress()+", mac="+deviceDoc.getMacAddress()+", deviceId="+deviceDoc.getInstanceid()+", dataItem key="+key;
				NGLogger.error(logger, message,rne);
				throw rne;
			}
		}
	}

	/**
	 * Removes from existCol the entries matching an entry of newCol on all primary keys.
	 */
	private void mergeAndReduce(Collection<AVObject> newCol,Collection<AVObject> existCol,final String key) {
		// A null or empty existing collection means there is nothing to remove.
		if(existCol==null || existCol.isEmpty()) {
			return;
		}
		int siz = newCol.size();
		int existSiz = existCol.size();
		int i=0;
		// The predicate is an anonymous class, so it reads the current new object through this
		// reference. New objects without identifiers never match. For each new object, only the
		// first existing object with equal values for all of its identifiers is removed.
		final AtomicReference<AVObject> atRef = new AtomicReference<AVObject>();
		for (final AVObject avObj : newCol) {
			atRef.set(avObj);
			AVObject avObjExist = (AVObject) CollectionUtils.find(existCol, new Predicate() {

				@Override
				public boolean evaluate(Object object) {
					AVObject currentObj = (AVObject)object;
					if (atRef.get().getIdentifiers().isEmpty()) {
						NGLogger.info(logger,"mergeAndReduce: collection="+key+ " has no primary keys!");
						return false;
					}
					boolean result = true;
					for (String idx : atRef.get().getIdentifiers()) {
						if(!atRef.get().get(idx).equals(currentObj.get(idx))) {
							result = false;
							break;
						}
					}
					return result;
				}
			});
			if (avObjExist!=null) {
				existCol.remove(avObjExist);
			}
		}
	}

	/**
	 * Replaces or inserts a single value for the device. If BSON encoding fails and the value is a
	 * String, it is stored again as a byte array and no event is sent for that write. A
	 * RuntimeException is logged with the value and rethrown.
	 */
	protected final void saveScalar(Device deviceDoc, String key, Object value) {
		if (hasDataItemChanged(key, deviceDoc)) {
			try {
				String dbCollectionName = convertKeyToCollectionName(key);
				applyIndex(dbCollectionName, "deviceId");
				Query queryByDeviceId = new Query();
				queryByDeviceId.addCriteria(Criteria.where("deviceId").is(deviceDoc.getInstanceid()));
				ScalarObject existingScal = mongoOperation.findOne(queryByDeviceId, ScalarObject.class ,  dbCollectionName);
				if (existingScal != null) {
					existingScal.setValue(value);
					try {
						mongoOperation.save(existingScal,  dbCollectionName);
						objectChanged(deviceDoc, dbCollectionName, existingScal);
					} catch (BSONException bsone) {

						//store it as byte[]
						if (value instanceof String) {
							existingScal.setValue(((String)value).getBytes());
							mongoOperation.save(existingScal,  dbCollectionName);
						}
					}
				} else {
					ScalarObject scalar = new ScalarObject();
					scalar.setDeviceId((ObjectId) deviceDoc.getInstanceid());
					scalar.setValue(value);
					try {
						mongoOperation.insert(scalar,  dbCollectionName);
						objectAdded(deviceDoc, dbCollectionName, scalar);
					} catch (BSONException bsone) {

						//store it as byte[]
						if (value instanceof String) {
							scalar.setValue(((String)value).getBytes());
							mongoOperation.save(scalar,  dbCollectionName);
						}
					}
				}
			} catch(RuntimeException rne) {
				String message = "For device ip="+deviceDoc.getIpAddress()+", mac="+deviceDoc.getMacAddress()+", deviceId="+deviceDoc.getInstanceid()+", dataItem key="+key+", value="+value;
				NGLogger.error(logger, message,rne);
				throw rne;
			}
		}
	}

	/**
	 * Strips the four-character "App-" prefix. For example, "App-Foo" becomes "Foo"; any other key
	 * is used unchanged.
	 */
	public static String convertKeyToCollectionName(String key) {
		if(key.startsWith("App-")) {
			return key.substring(4);
		}
		else
			return key;
	}

	/**
	 * Any key without the "App-" prefix counts as non-app, and saveDataItems skips it.
	 */
	protected boolean isNonAppKey(String key) {
		return !key.startsWith("App-");
	}

	/**
	 * True when the key's collection holds a document with this device id; the document is read as
	 * a raw DBObject, with no mapping.
	 */
	protected boolean dataItemDocExists(String key, Device deviceDoc) {
		Query queryByDeviceId = new Query();
		queryByDeviceId.addCriteria( Criteria.where("deviceId").is(deviceDoc.getInstanceid()) );
		return mongoOperation.findOne(queryByDeviceId, DBObject.class, convertKeyToCollectionName(key)) != null;
	}


   /**
    * save, remove, saveDataItems and removeDataItems each call this afresh, so each works on
    * whatever item it returns at that moment.
    */
   public abstract DiscoveryListItem getDiscoveryListItem();

	/**
	 * Every saver checks this first; false skips both the write and the event for that key.
	 */
	public abstract boolean hasDataItemChanged(String key, Device deviceDoc);

	@Override
	public TaskProbe getTaskProbe() {
		return taskProbe;
	}


	/**
	 * Exposed so the repository can be read or swapped outside injection.
	 */
	public DeviceRepository getDeviceRepository() {
		return deviceRepository;
	}
	public void setDeviceRepository(DeviceRepository deviceRepository) {
		this.deviceRepository = deviceRepository;
	}

	/**
	 * The notification hooks are protected and not final, so a subclass can change or suppress
	 * what reaches the broadcaster.
	 */
	protected void objectDeleted(Device deletedDevice, String linkedCollectionName, Object oldLinkedRecord) {
		eventBroadcaster.objectDeleted(deletedDevice, linkedCollectionName, oldLinkedRecord);
	}

	/**
	 * Receives whatever record the caller passes, either the newly built object or the reloaded
	 * document, depending on the saver.
	 */
	protected void objectChanged(Device changedDevice, String collectionName,Object record) {
		eventBroadcaster.objectChanged(changedDevice, collectionName, record);
	}

	/**
	 * Called after an insert, with the object that was inserted.
	 */
	protected void objectAdded(Device newDevice,String collectionName,Object newLinkedRecord) {
		eventBroadcaster.objectAdded(newDevice, collectionName, newLinkedRecord);
	}

	/**
	 * Fired by remove() only after the device document has been removed.
	 */
	protected void deviceDeleted(Device deletedDevice) {
		eventBroadcaster.deviceDeleted(deletedDevice);
	}

	/**
	 * Receives the document as it was before the upsert and the document reloaded after it.
	 */
	protected void deviceChanged(Device oldDevice, Device newDevice) {
		eventBroadcaster.deviceChanged(oldDevice, newDevice);
	}

	/**
	 * Fired when save found no document before the upsert.
	 */
	protected void deviceAdded(Device newDevice) {
		eventBroadcaster.deviceAdded(newDevice);
	}


    /**
     * Returns the shared static map itself, so changes a caller makes are seen by every task.
     */
    public static Map<String, String> getDeviceToCurrentMap() {
        return deviceToCurrentMap;
    }
}
