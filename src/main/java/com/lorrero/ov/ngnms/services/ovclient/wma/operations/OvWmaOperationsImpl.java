/*
 * Handles requests and events from a wireless management service about access points (APs):
 * license-checked registration, attribute updates, deletion, AP group map notices and HAP group
 * records. Registration runs apRegistrationCheck, then privateApRegistrationCheck, then
 * addNewDevice, which saves the device before consuming one license and removes it again if the
 * license cannot be taken. Deletion does the reverse: deleteDevice reclaims one license first and
 * consumes it back if the database delete fails. The protected helpers share one convention: they
 * return null to mean "continue" and a NOT_AVAILABLE response to mean "reject". A JMS sender built
 * in the constructor carries unlicensed-AP events until destroy releases it.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.operations;

import com.alcatel.ov1.services.shared.MTCloudUtils;
import com.alcatel.ov1.util.shared.ProductLine;
import com.lorrero.ov.ngnms.discovery.log.NgDiscoveryLogger;
import com.lorrero.ov.ngnms.domain.feature.repositories.common.HAPGroupRepository;
import com.lorrero.ov.ngnms.domain.model.afn.AFNDeviceConfig;
import com.lorrero.ov.ngnms.domain.model.notification.HAPGroup;
import com.lorrero.ov.ngnms.domain.model.ovwma.WmaService;
import com.lorrero.ov.ngnms.domain.model.tenantmgmt.TenantDeviceMapping;
import com.lorrero.ov.ngnms.domain.models.ReqAction;
import com.lorrero.ov.ngnms.domain.models.discovery.ApGroupConfigurationRequestObject;
import com.lorrero.ov.ngnms.domain.models.discovery.ApGroupConfigurationResponseObject;
import com.lorrero.ov.ngnms.domain.models.discovery.ApRegistrationRequestObject;
import com.lorrero.ov.ngnms.domain.models.discovery.ApRegistrationResponseObject;
import com.lorrero.ov.ngnms.domain.models.discovery.LicenseState;
import com.lorrero.ov.ngnms.domain.models.discovery.OvWmaEventObject;
import com.lorrero.ov.ngnms.domain.models.discovery.WmaRegistrationRequestObject;
import com.lorrero.ov.ngnms.domain.models.discovery.WmaRegistrationResponseObject;
import com.lorrero.ov.ngnms.domain.repositories.AFNDeviceConfigRepository;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.domain.repositories.ovwma.WmaServiceRepository;
import com.lorrero.ov.ngnms.licensing.api.LicenseException;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.management.DeviceAFNLicenseStatus;
import com.lorrero.ov.ngnms.management.Identification;
import com.lorrero.ov.ngnms.mdnsssdp.model.MdnsConfigurationStatus;
import com.lorrero.ov.ngnms.mdnsssdp.model.dbaccess.MdnsDeviceConfig;
import com.lorrero.ov.ngnms.mdnsssdp.repositories.MdnsDeviceConfigRepository;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;
import com.lorrero.ov.ngnms.services.ovclient.converters.SwitchDataConverter;
import com.lorrero.ov.ngnms.services.ovclient.tasks.OvPollEventBroadcaster;
import com.lorrero.ov.ngnms.services.ovclient.wma.HanLicenseUtil;
import com.lorrero.ov.ngnms.services.ovclient.wma.apgroupconfig.APGroupConfCollectorManager;
import com.lorrero.ov.ngnms.services.ovclient.wma.dataprocessor.APEventMessageProcessorRegistry;
import com.google.common.base.Objects;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.util.StringUtils;

/**
 * Extends SwitchDataConverter to reuse its convert, buildDevice and buildUpdatedObject when
 * turning AP attribute maps into Device records.
 */
public class OvWmaOperationsImpl extends SwitchDataConverter implements OvWmaOperations {

	private static final Logger LOGGER = LoggerFactory.getLogger(OvWmaOperationsImpl.class);

	private DeviceRepository deviceRepository;
	private HAPGroupRepository hapGroupRepository;
    private WmaServiceRepository wmaServiceRepository;
    private HanLicenseUtil hanLicenseUtil;
    private APEventMessageProcessorRegistry apEventMessageProcessorRegistry;
    private OvPollEventBroadcaster ovPollEventBroadcaster;
    private String serverIpAddress;
    private APGroupConfCollectorManager apGroupConfCollectorManager;
    /**
     * Filled by field injection rather than the constructor; the setter below lets callers replace
     * it.
     */
    @Autowired
    private AFNDeviceConfigRepository afnDeviceConfigRepository;
    @Autowired
    private MdnsDeviceConfigRepository mdnsDeviceConfigRepository;
    
    /**
     * Built once in the constructor and stays null when no sender provider is given;
     * sendAPUnlicensedEvent is its only user.
     */
    private JmsSender apEventSender;
    private JmsSenderProvider senderProvider;
    
    /**
     * Used directly, not through a repository, to query tenant device mappings by serial number in
     * getPreferredIP.
     */
    @Autowired
    @Qualifier("mongoTemplate")
    private MongoOperations m_mongoTemplate;
    
    @Autowired
    private OvWmaOperationsLicenseHelper ovWmaOperationsLicenseHelper;

    public OvWmaOperationsImpl(DeviceRepository deviceRepository, WmaServiceRepository wmaServiceRepository,
                               HanLicenseUtil hanLicenseUtil, APEventMessageProcessorRegistry apEventMessageProcessorRegistry,
                               OvPollEventBroadcaster ovWmaEventBroadcaster, HAPGroupRepository hapGroupRepository,
                               APGroupConfCollectorManager apGroupConfCollectorManager, Properties jmsProperties, DestinationInfo destinationInfo,
                               JmsSenderProvider senderProvider) throws NGMessagingException {
        this.deviceRepository = deviceRepository;
        this.wmaServiceRepository = wmaServiceRepository;
        this.hanLicenseUtil = hanLicenseUtil;
        this.apEventMessageProcessorRegistry = apEventMessageProcessorRegistry;
        this.ovPollEventBroadcaster = ovWmaEventBroadcaster;
        this.hapGroupRepository = hapGroupRepository;
        this.apGroupConfCollectorManager = apGroupConfCollectorManager;
        this.senderProvider = senderProvider;

        // A null provider leaves apEventSender unset, so the object can still be built without
        // messaging.
        if(senderProvider != null) {
            // The sender is synchronous and durable, so an event sent through it waits for the
            // send to finish.
            this.apEventSender = senderProvider.buildSyncSender(jmsProperties, destinationInfo, Durable.ENABLE);
        }
    }

    /**
     * Hands the sender built in the constructor back to its provider; it relies on senderProvider
     * being non-null.
     */
    public void destroy() {
    	this.senderProvider.removeSender(this.apEventSender);
    }

    /**
     * Tells the WMA service that an AP is unlicensed by sending an event with object "ap", the MAC
     * as id and type UNLICENSED. The body is serialized using the JSON annotations of
     * OvWmaEventObject. Every exception is logged and swallowed, including the one raised when no
     * sender was built, so the caller's update flow goes on.
     */
    void sendAPUnlicensedEvent(String mac) {

    	LOGGER.debug("Sending AP Unlicensed event for device {} ...", mac);

    	try {
    		OvWmaEventObject eventObject = new OvWmaEventObject(); 

    		eventObject.setObject("ap");
    		eventObject.setId(mac);
    		eventObject.setEventType(ReqAction.UNLICENSED);

    		NGMessage event = new NGMessage();
    		event.setBodyUsingJsonAnnotation(eventObject);

    		apEventSender.send(event);

    	} catch (Exception e) {
    		LOGGER.error("Error sending AP Unlicensed event", e);
    	}
    }
    
    public MdnsDeviceConfigRepository getMdnsDeviceConfigRepository() {
		return mdnsDeviceConfigRepository;
	}

	public void setMdnsDeviceConfigRepository(MdnsDeviceConfigRepository mdnsDeviceConfigRepository) {
		this.mdnsDeviceConfigRepository = mdnsDeviceConfigRepository;
	}

	/**
	 * Validates the request in a fixed order (AP data present, then wmaId, then macAddress) and
	 * rejects with NOT_AVAILABLE at the first missing value. The wmaId is only checked for
	 * presence and is not passed on. The method is synchronized on the instance, so two
	 * registrations cannot both pass the existence and license checks for the same MAC at once.
	 */
	@Override
    public synchronized ApRegistrationResponseObject apRegistrationCheck(ApRegistrationRequestObject apRegistrationRequestObject) throws LicenseException {
        LOGGER.info("Check license for new AP");
        Device dev = null;
        Map<String, Object> apData = apRegistrationRequestObject.getAp();
        if (apData == null || apData.isEmpty()) {
            LOGGER.error("AP registration request rejected. AP data is NULL or EMPTY!");
            return ApRegistrationResponseObject.newResponse(LicenseState.NOT_AVAILABLE,null, null);
        }
        String apMac = (String) apData.get("macAddress");

        String wmaSvcId = (String) apData.get("wmaId");
        if (wmaSvcId == null || wmaSvcId.isEmpty()) {
            LOGGER.error("AP registration request rejected. WMA service uuid is NULL or EMPTY");
            return ApRegistrationResponseObject.newResponse(LicenseState.NOT_AVAILABLE,null, null);
        }

        if (apMac == null || apMac.isEmpty()) {
            LOGGER.error("AP registration request rejected. MAC address is NULL or EMPTY");
            return ApRegistrationResponseObject.newResponse(LicenseState.NOT_AVAILABLE,null, null);
        }
        return privateApRegistrationCheck(apData, apMac);
    }

    /**
     * Decides between re-registration, rejection and a new device. A known MAC is accepted only
     * when its stored system object id equals the incoming sysObjId, and then no license is
     * consumed. An unknown MAC must first pass the license count check for its serial number
     * before addNewDevice runs.
     */
    private ApRegistrationResponseObject privateApRegistrationCheck(Map<String, Object> apData, String apMac) {
        Device dev;
        dev = deviceRepository.findByMacAddress(apMac);
        if (dev != null) {
        	// re-registration is allowed when the system object id matches
        	String newApOID = (String)apData.get("sysObjId");
        	// Stored ids begin with a dot, so the incoming id is normalized first: "1.2.3" becomes
        	// ".1.2.3", and ".1.2.3" is left as is.
        	if(newApOID != null && !newApOID.startsWith(".")){
        		newApOID = "." + newApOID;
        	}
        	// A null stored id never matches, so a known MAC with no stored id is always rejected
        	// as a conflict.
        	if(Device.getSystemObjectId(dev) != null && Device.getSystemObjectId(dev).equals(newApOID)){
        		LOGGER.info("AP {} attempts to re-register. AP license count will not be consumed.", apMac);
                NgDiscoveryLogger.logApReregisterAttempt(apMac);
        		return ApRegistrationResponseObject.newResponse(LicenseState.AVAILABLE,null, null);
        	}else{
        		LOGGER.error("AP registration request rejected. A device with MAC address {} already exists in database", apMac);
                NgDiscoveryLogger.logApRegistrationRejectedDueToMacConflict(apMac, dev.retrieveIpAddressString());
        		return ApRegistrationResponseObject.newResponse(LicenseState.NOT_AVAILABLE,null, null);
        	}
        } else {
        	// String.valueOf turns a missing serialNumber into the text "null" instead of null,
        	// and that text goes to the license check.
        	String serialNumber = String.valueOf(apData.get("serialNumber"));
        	try {
				if(!ovWmaOperationsLicenseHelper.isHanLicenseCountPermits(serialNumber)){
					LOGGER.error("AP license count is exhausted.");
		            NgDiscoveryLogger.logApRegistrationRejectedDueToLicenseExhaust(apMac);
		        	return ApRegistrationResponseObject.newResponse(LicenseState.NOT_AVAILABLE,null, null);
				}
			} catch (LicenseException e) {
				LOGGER.error("AP license check returns error", e);
				return ApRegistrationResponseObject.newResponse(LicenseState.NOT_AVAILABLE,null, null);
			}
        }

        return addNewDevice(apData);
    }

    /**
     * Looks up the tenant device mapping for the device's serial number and returns its preferred
     * IP. The current multi-tenancy context is saved and cleared for the query, then restored in
     * finally, so the caller's tenant context comes back even if the lookup throws. Any failure,
     * including no mapping being found, leaves the result as the empty string.
     */
    private String getPreferredIP(Device device){
        MultiTenancyCloudContext context = MultiTenancyCloudContextHolder.getContext();
        MultiTenancyUtils.clearContext();
        String preferredIP = "";
        try {
        // serial number query
        String serialNumber = (String) device.getOthers().get("serialNumber");
        Query query = new Query();
        query.addCriteria(Criteria.where("serialNumber").is(serialNumber));
        TenantDeviceMapping tenantDeviceMapping = m_mongoTemplate.findOne(query,TenantDeviceMapping.class);
        preferredIP = tenantDeviceMapping.getPreferredIP();
        } catch (Exception e) {
            LOGGER.error("can not identify real ip");
        } finally {
            MultiTenancyUtils.setContext(context);
        }
        return preferredIP;
    }

    private String identifyRealIP(Device device) {
        String preferredIP = getPreferredIP(device);
        if(preferredIP != null && !preferredIP.isEmpty()){
            if(device.getIpAddressString().equals("0.0.0.0")){
                return preferredIP;
            }else{
                return device.getIpAddressString();
            }

        } 
        List<String> subnetList = MTCloudUtils.getSubnetList();
        List<String> ipAddresses = (List<String>) device.getOthers().get("IpAddresses");
        // Sorts the list in place. The "IpAddresses" entry must be present, and every entry needs
        // at least four dot-separated parts, or the split indexing throws.
        ipAddresses.sort(new Comparator<String>() {
			@Override
			public int compare(String s1, String s2) {
				String[] ips1 = s1.split("\\.");
		        String updatedIp1 = String.format("%3s.%3s.%3s.%3s", ips1[0], ips1[1], ips1[2], ips1[3]);

		        String[] ips2 = s2.split("\\.");
		        String updatedIp2 = String.format("%3s.%3s.%3s.%3s", ips2[0], ips2[1], ips2[2], ips2[3]);

		        return updatedIp1.compareTo(updatedIp2);
			}
		});
        String firstIP = "";
        for (String ip : ipAddresses) {
			// Zero and loopback addresses are never chosen, neither as a subnet match nor as the
			// fallback.
			if(!ip.equals("0.0.0.0") && !ip.equals("127.0.0.1")){
                // A subnet match is returned at once, even when the device already has a non-zero
                // address.
                if (MTCloudUtils.checkIPInSubnets(ip, subnetList)){
                    return ip;
                }else{
                    if(firstIP.isEmpty()){
                        firstIP = ip;
                    }
                }        
            }
        }
        // The first usable address outside the subnets replaces the device address only when that
        // address is 0.0.0.0.
        if(device.getIpAddressString().equals("0.0.0.0") && !firstIP.isEmpty()){
            return firstIP;
        }
        return device.getIpAddressString();
    }

    /**
     * Applies an update event to a known AP. An unknown MAC is taken to mean the AP was never
     * licensed here, so the WMA service gets an unlicensed event instead of an update. An empty
     * attribute map skips the update. Unlike apDelete, this method is not synchronized.
     */
    @Override
    public void apUpdate(OvWmaEventObject ovWmaEventObject) {
        LOGGER.info("Update AP data");
        String macAddress = ovWmaEventObject.getId();
        if (macAddress == null || macAddress.isEmpty()) {
            LOGGER.error("Mac address could not be null or empty");
        } else {
            Device device = deviceRepository.findByMacAddress(macAddress);
            if (device == null) {
                LOGGER.warn("AP {} not found. Update event aborted", macAddress);
                LOGGER.info("AP {} is probably unlicensed, sending event to WMA service", macAddress);
                sendAPUnlicensedEvent(macAddress);
            }else{
	            Map<String, Object> atts = ovWmaEventObject.getAttributes();
	            if(atts != null && !atts.isEmpty()){
	                updateDevice(device, atts);
	            }else{
	                LOGGER.info("Event attributes is empty. AP {} update event aborted",macAddress);
	            }
            }
        }
    }

    /**
     * Synchronized on the instance, like registration, so a delete and a registration cannot
     * interleave their license and database steps.
     */
    @Override
    public synchronized void apDelete(OvWmaEventObject ovWmaEventObject) {
        String macAddress = ovWmaEventObject.getId();
        LOGGER.info("Delete AP data {}", macAddress);
        if (macAddress == null || macAddress.isEmpty()) {
            LOGGER.error("Mac address could not be null or empty");
        } else {
            Device device = deviceRepository.findByMacAddress(macAddress);
            if (device == null) {
                LOGGER.error("Could not delete AP {} : AP is not found", macAddress);
            } else {
                deleteDevice(device);
            }
        }
    }

    @Override
    public ApGroupConfigurationResponseObject getApGroupConfiguration(ApGroupConfigurationRequestObject apGroupConfigurationRequestObject) throws Exception {
        LOGGER.info("Get Ap group configuration");
        return apGroupConfCollectorManager.collectAPGroupConf(apGroupConfigurationRequestObject.getApGroup());
    }

    /**
     * Draws random UUIDs until one is not yet used as a WMA id, stores the new WMA service with
     * this server's address and returns the id. getServerIpAddress returns null if the setter was
     * never called. A saved record without an instance id is taken as a failed save and raises an
     * exception.
     */
    @Override
    public WmaRegistrationResponseObject wmaRegister(WmaRegistrationRequestObject wmaRegistrationRequestObject) throws Exception {
        LOGGER.info("Generates UUID and response to WMA");
        UUID uuid = null;
        do {
            uuid = UUID.randomUUID();
        } while (wmaServiceRepository.findByWmaId(uuid.toString()) != null);

        WmaService wmaService = wmaServiceRepository.save(new WmaService(uuid.toString(), getServerIpAddress()));
        if (wmaService.getInstanceid() == null) {
            throw new Exception("Cannot save wmaService into database");
        }


        return WmaRegistrationResponseObject.newResponse(uuid.toString());
    }

    /**
     * An empty or null group name is only logged; no map creation is broadcast.
     */
    @Override
    public void apGroupMapCreate(OvWmaEventObject ovWmaEventObject) throws Exception {
        LOGGER.info("Create Map of APGroup");
        String apGroupName = ovWmaEventObject.getId();
        if (apGroupName == null || apGroupName.isEmpty()) {
            LOGGER.error("AP Group name could not be null or empty");
        } else {
            createApGroupMap(apGroupName);
        }

    }

    /**
     * Mirrors apGroupMapCreate: a missing name is logged and nothing is broadcast.
     */
    @Override
    public void apGroupMapDelete(OvWmaEventObject ovWmaEventObject) throws Exception {
        LOGGER.info("Delete Map of APGroup");
        String apGroupName = ovWmaEventObject.getId();
        if (apGroupName == null || apGroupName.isEmpty()) {
            LOGGER.error("ApGroupName of APGroup could not be null or empty");
        } else {
            deleteApGroupMap(apGroupName);
        }

    }

    protected ApRegistrationResponseObject checkLicense(String mac) {
        return null;
    }

    protected ApRegistrationResponseObject validateRegistrationCheck(Map<String, Object> apData, Device dev) {
        return null;
    }

    /**
     * Registers a new AP in order: build the Device, check for an IP conflict, save it, consume
     * one license, then broadcast. The license is consumed after saving, so a failed consume must
     * delete the saved record. Example: when consumeLicense throws, it is retried up to 3 more
     * times by reflection; if all fail, the device is deleted and NOT_AVAILABLE is returned. The
     * method is synchronized and is re-entered from apRegistrationCheck on the same lock.
     */
    protected synchronized ApRegistrationResponseObject addNewDevice(Map<String, Object> apData) {

    	Device device = new Device();
    	ApRegistrationResponseObject apRegistrationResponseObject = buildDeviceForAddEvent(device, apData);
        if (apRegistrationResponseObject != null) return apRegistrationResponseObject;

        // An existing record at the same IP blocks registration only if it already has a MAC. A
        // MAC-less record, such as one found by other discovery, is taken over: its instance id is
        // reused so the new AP keeps that record's identity.
        Device oldDevice = deviceRepository.findByIpAddress(device.retrieveIpAddressString());
        if (oldDevice != null) {
            if (!StringUtils.isEmpty(oldDevice.getMacAddress())) {
                LOGGER.error("Device {} exists in database. AP Registration request is rejected.", oldDevice.retrieveIpAddressString());
                NgDiscoveryLogger.logApRegistrationRejectedDueToIpConflict(device.getMacAddress(), oldDevice.retrieveIpAddressString());
                return ApRegistrationResponseObject.newResponse(LicenseState.NOT_AVAILABLE, null, null);
            }

            device.setInstanceid(oldDevice.getInstanceid());
        }

        apRegistrationResponseObject = saveDevice(device);
        if (apRegistrationResponseObject != null) return apRegistrationResponseObject;

        boolean resRcl = false;
        try {
        	ovWmaOperationsLicenseHelper.consumeLicense(1);
        } catch (Exception e) {
            LOGGER.error(String.format("Failed to consume license for %s", device.getMacAddress()), e);
            
            try {
            	// Looks the method up by reflection so waitAndRetry can call it again; the
            	// declared parameter type must be Integer for this lookup to succeed.
            	Method m = OvWmaOperationsLicenseHelper.class.getDeclaredMethod("consumeLicense",Integer.class);
                resRcl = waitAndRetry(3, "Failed to reclaim license", m, ovWmaOperationsLicenseHelper, new Integer(1));
            } catch (Exception e1) {
                LOGGER.error("Failed to invoke reclaimLicense", e1);
            } finally {
                // Running the rollback in finally means it also happens when the reflective lookup
                // itself throws, because resRcl then stays false.
                if (!resRcl) {
                    deviceRepository.delete(device);
                    return ApRegistrationResponseObject.newResponse(LicenseState.NOT_AVAILABLE, null, null);
                }
            }
        }

        // Reached only after the device is saved and its license consumed; a broadcast failure
        // does not undo the registration.
        broadcastApAddedEvent(apData, device);

        return ApRegistrationResponseObject.newResponse(LicenseState.AVAILABLE, null, null);
    }

    /**
     * Returns null after a successful save so the caller continues, or NOT_AVAILABLE when safeSave
     * throws. The "added" log entry is written only on success.
     */
    protected ApRegistrationResponseObject saveDevice(Device device) {
        try {
            deviceRepository.safeSave(device);
        } catch (Exception e) {
            LOGGER.error(String.format("Failed to save device %s into database", device.getMacAddress()), e);
            return ApRegistrationResponseObject.newResponse(LicenseState.NOT_AVAILABLE, null, null);
        }

        NgDiscoveryLogger.logApAddedSucceed(device.getMacAddress());
        return null;
    }

    /**
     * Gives the new device the old record's instance id, stores that id as text under
     * "UniqueKeyDLI", and updates the record selected by "_id". It returns null on success or
     * NOT_AVAILABLE when the update throws.
     */
    protected ApRegistrationResponseObject updateOldDevice(Device newDevice, Device oldDevice) {
        ObjectId instanceId = (ObjectId) oldDevice.getInstanceid();
        newDevice.setInstanceid(instanceId);
        newDevice.getOthers().put("UniqueKeyDLI", String.valueOf(instanceId));

        Identification id = new Identification();
        id.addField("_id", instanceId);
        try {
            deviceRepository.update(id, newDevice, true);
        } catch (Exception e) {
            LOGGER.debug("Cannot update device in database {}", e);
            return ApRegistrationResponseObject.newResponse(LicenseState.NOT_AVAILABLE, null, null);
        }

        return null;
    }

    /**
     * Fills the Device from the request map using the "addApEvent" mode. It turns a bad address
     * string or a missing IP into a NOT_AVAILABLE response and returns null when the build
     * succeeds.
     */
    protected ApRegistrationResponseObject buildDeviceForAddEvent(Device device, Map<String, Object> apData) {
        try {
            buildDevice(device, apData, "addApEvent");
        } catch (UnknownHostException e) {
            LOGGER.error("Cannot convert string to InetAddress");
            return ApRegistrationResponseObject.newResponse(LicenseState.NOT_AVAILABLE, null, null);
        } catch (IllegalStateException ex) {
            LOGGER.error("Ip address can not be null or empty");
            return ApRegistrationResponseObject.newResponse(LicenseState.NOT_AVAILABLE, null, null);
        }

        return null;
    }

    /**
     * Only the "apBasic" section rewrites the stored Device; every section, apBasic or not, is
     * then handed to the event processor registry. The apBasic map must carry a Boolean
     * "apRebooted", because the cast unboxes it. For a rebooted AP, the license helper may delete
     * the device itself, and the update then stops.
     */
    protected void updateDevice(final Device oldDevice, final Map<String, Object> updateAttr) {

    	LOGGER.debug("Updating AP device {} with following data collection {}",oldDevice.getMacAddress(),
    							org.apache.commons.lang.StringUtils.join(updateAttr.keySet(), ","));
        if(updateAttr.containsKey("apBasic")){
        	Map<String,Object> apData = (Map<String,Object>)updateAttr.get("apBasic");
        	boolean apRebooted = (Boolean) apData.get("apRebooted");
            String apModel = String.valueOf(apData.get("model"));

            if (apRebooted && ovWmaOperationsLicenseHelper.deleteRebootedApIfNeeded(apModel, oldDevice, this)) {
                return;
            }
        	// Converts the apBasic data into a fresh Device with the stored instance id, then
        	// merges it with the stored record through buildUpdatedObject.
        	Device newDevice = (Device) convert(((ObjectId) oldDevice.getInstanceid()).toString(), Collections
                    .<Map<String, Object>>singletonList(apData));
            newDevice = (Device) buildUpdatedObject(oldDevice, newDevice);
            try {
                // In cloud deployments the reported address may be unusable, so identifyRealIP
                // chooses one before the conflict check. If that choice fails to resolve, the
                // merged address is kept.
                if(ProductLine.isCloud()){
                    // Identify the real ip before the device is stored
                    String realIP = identifyRealIP(newDevice);
                    newDevice.setIpAddress(InetAddress.getByName(realIP));
                }
            } catch (UnknownHostException e) {
                LOGGER.error("Failed to identify real Ip", e);
            }
            // check if another device with the same ip address exists
            String newIp = newDevice.getIpAddressString();
            // The conflict lookup runs only when the address changed. It blocks the update only
            // when another device at the new IP has a different, non-null MAC; MACs are compared
            // ignoring case, and a MAC-less record at that IP does not block.
            if (!oldDevice.retrieveIpAddressString().equals(newIp)) {
                Device ipConflictDevice = deviceRepository.findByIpAddress(newIp);
                if (ipConflictDevice != null && (ipConflictDevice.getMacAddress() != null &&
                		!oldDevice.getMacAddress().equalsIgnoreCase(ipConflictDevice.getMacAddress()))) {
                    NgDiscoveryLogger.logApUpdateRejectedDueToIpConflict(oldDevice.getMacAddress(), newIp);
                    LOGGER.error("AP {} has IP Address conflicts with device {}. AP will not be updated",
                    		oldDevice.getMacAddress(),oldDevice.retrieveIpAddressString());
                    return;
                }
            }
            
            // The update is keyed by MAC address. A failed update is only logged, and the AP group
            // check below still runs with the unsaved newDevice.
            try{
            	Identification ident = new Identification();
            	ident.addField("macAddress",newDevice.getMacAddress());
            	deviceRepository.update(ident, newDevice);
            	ovPollEventBroadcaster.deviceChanged(oldDevice,newDevice);
            }catch(Exception e){
            	LOGGER.error("Failed to update AP device information",e);
            }

            processAPGroupChange(oldDevice, newDevice);
        }

        try {
        	apEventMessageProcessorRegistry.processChange(oldDevice, updateAttr);
        } catch (Exception e) {
            LOGGER.debug("Failed to update AP information", e);
        }
    }

    protected void processAPGroupChange(Device oldDevice, Device newDevice) {
    	// process AP group change
    	String oldAPGroup = oldDevice.getGroupName();
    	String newAPGroup = newDevice.getGroupName();

    	// Guava Objects.equal is null-safe, so a move from no group to a named group counts as a
    	// change.
    	if (!Objects.equal(oldAPGroup, newAPGroup)) {
    		LOGGER.info("AP group change detected: AP {} changes from AP group {} to AP group {}",
    				newDevice.getMacAddress(), oldAPGroup, newAPGroup);

    		// assume there is only one edge configuration for an apGroupName
    		MdnsDeviceConfig oldEdgeAPGroupConfig = mdnsDeviceConfigRepository.findEdgeConfigByApGroupName(oldAPGroup);
    		MdnsDeviceConfig newEdgeAPGroupConfig = mdnsDeviceConfigRepository.findEdgeConfigByApGroupName(newAPGroup);

    		String oldResponderIPAddress = null;
    		String newResponderIPAddress = null;

    		if (oldEdgeAPGroupConfig != null) {
    			oldResponderIPAddress = oldEdgeAPGroupConfig.getResponderIpAddress();
    		} else {
    			LOGGER.debug("The old AP group {} doesn't have edge configuration", oldAPGroup);
    		}

    		if (newEdgeAPGroupConfig != null) {
    			newResponderIPAddress = newEdgeAPGroupConfig.getResponderIpAddress();
    		} else {
    			LOGGER.debug("The new AP group {} doesn't have edge configuration", newAPGroup);
    		}

    		// if the IP addresses are not the same, update the mdns configuration status
    		if ((null != oldResponderIPAddress || null != newResponderIPAddress) &&
    				! Objects.equal(oldResponderIPAddress, newResponderIPAddress)) {
    			if (oldEdgeAPGroupConfig != null) {
    				if (MdnsConfigurationStatus.SUCCESS == oldEdgeAPGroupConfig.getConfigurationStatus()) {
	    				oldEdgeAPGroupConfig.setConfigurationStatus(MdnsConfigurationStatus.CHANGES);
	    				mdnsDeviceConfigRepository.save(oldEdgeAPGroupConfig);
    				} else {
    					LOGGER.debug("The mdns configuration status of AP group {} is {}",
    							oldAPGroup, oldEdgeAPGroupConfig.getConfigurationStatus());
    				}
    			}

    			if (newEdgeAPGroupConfig != null) {
    				if (MdnsConfigurationStatus.SUCCESS == newEdgeAPGroupConfig.getConfigurationStatus()) {
	    				newEdgeAPGroupConfig.setConfigurationStatus(MdnsConfigurationStatus.CHANGES);
	    				mdnsDeviceConfigRepository.save(newEdgeAPGroupConfig);
    				} else {
    					LOGGER.debug("The mdns configuration status of AP group {} is {}",
    							newAPGroup, newEdgeAPGroupConfig.getConfigurationStatus());
    				}
    			}
    		}
    	} else {
    		LOGGER.debug("AP doesn't change AP group");
    	}
    }

    /**
     * Updates the record matching the old MAC and, only if that succeeds, runs data processing and
     * the UI change broadcast.
     */
    protected void processUpdateDevice(Device oldDevice, Map<String, Object> apData, Device newDevice) {
        Identification id = new Identification();
        id.addField("macAddress", oldDevice.getMacAddress());
        try {
            deviceRepository.update(id, newDevice, true);
        } catch (Exception e) {
            LOGGER.debug("Cannot update device in database {}", e);
            return;
        }

        processDataAndLiveUpdateUIOfUpdateEvent(apData, oldDevice, newDevice);
    }

    /**
     * Builds a new Device from the listed fields only; any field not set here keeps the new
     * object's default. The old device's others map is passed straight to the setter.
     */
    public Device clone(Device oldDevice) {
        Device newDevice = new Device();
        newDevice.setInstanceid(oldDevice.getInstanceid());
        newDevice.setIpAddress(oldDevice.getIpAddress());
        newDevice.setMacAddress(oldDevice.getMacAddress());
        newDevice.setName(oldDevice.getName());
        newDevice.setDescription(oldDevice.getDescription());
        newDevice.setDeviceDNS(oldDevice.getDeviceDNS());
        newDevice.setLocation(oldDevice.getLocation());
        newDevice.setModel(oldDevice.getModel());
        newDevice.setVersion(oldDevice.getVersion());
        newDevice.setLicenseType(oldDevice.getLicenseType());
        newDevice.setDiscoveredDateTime(oldDevice.getDiscoveredDateTime());
        newDevice.setStatus(oldDevice.getStatus());
        newDevice.setOthers(oldDevice.getOthers());

        return newDevice;
    }

    /**
     * Calls func on target with params up to maxTries times and returns true at the first call
     * that returns without throwing; the return value itself is not inspected. Example: with
     * maxTries 3 and every call failing, it logs errorMsg three times, with retry counts 1 to 3,
     * and returns false.
     */
    private boolean waitAndRetry(int maxTries, String errorMsg, Method func, Object target, Object... params) {
        int count =0;

        while (count < maxTries) {
            try {
                func.invoke(target, params);
                return true;
            } catch (Exception e) {
                LOGGER.error(errorMsg);
                count++;
                LOGGER.warn("Retrying {}, count {}", func.getName(), count);
            }
        }
        return false;
    }

    /**
     * Deletes an AP while keeping license count and database in step. It reclaims one license
     * first, retrying up to 3 times by reflection; if that fails, it stops and the device stays.
     * It then deletes by MAC. If nothing was deleted and the reflective retries also fail, one
     * license is consumed again to undo the reclaim. Data processing and the UI delete broadcast
     * run only when the method gets past both steps.
     */
    protected synchronized void deleteDevice(Device device) {
        String mac = device.getMacAddress();
        boolean resRcl = false;
        
        try {
        	LOGGER.info("Reclaim license of AP {}",mac);
        	ovWmaOperationsLicenseHelper.reclaimLicense(1);
        } catch (LicenseException e) {
            LOGGER.error(String.format("Failed to reclaim license for %s", mac), e);

            try {
            	Method reclaimLicense = OvWmaOperationsLicenseHelper.class.getDeclaredMethod("reclaimLicense", Integer.class);
                resRcl = waitAndRetry(3, "Failed to reclaim license", reclaimLicense, ovWmaOperationsLicenseHelper, new Integer(1));
            } catch (Exception e1) {
                LOGGER.error("Failed to invoke reclaimLicense", e1);
            } finally {
                if (!resRcl) {
                    return;
                }
            }
        }

        resRcl = false;
        Long number = deviceRepository.deleteByMacAddress(mac);
        if (number <= 0) {
            try {
            	// getClass() on the repository gives the runtime class, so the method must be
            	// declared on that class itself for the lookup to succeed; otherwise the lookup
            	// throws and the rollback in finally runs.
            	Method deleteByMacAddress = deviceRepository.getClass().getDeclaredMethod("deleteByMacAddress", String.class);
                resRcl = waitAndRetry(3, String.format("Failed to delete AP %s from database", mac), deleteByMacAddress,
                		deviceRepository, mac);
            } catch (Exception e1) {
                LOGGER.error("Failed to invoke deleteByMacAddress", e1);
            } finally {
                if (! resRcl) {
                	try{
                		LOGGER.info("Rollback license due to failed delete device {} ",mac);
                		ovWmaOperationsLicenseHelper.consumeLicense(1);
                	}catch(LicenseException e){
                		LOGGER.error("Failed to rollback license count",e);
                	}
                    return;
                }
            }
        } else {
            NgDiscoveryLogger.logApDeleted(mac);
        }

        processDataAndLiveUpdateUIOfDeleteEvent(device);
    }

    /**
     * Broadcast failures are logged at debug level and not propagated, so a registration still
     * reports AVAILABLE.
     */
    protected void broadcastApAddedEvent(Map<String, Object> apData, Device device) {
        try {
            ovPollEventBroadcaster.deviceAdded(device);
        } catch (Exception e) {
            LOGGER.debug("Exception happen while broadcasting device added event", e);
        }
    }

    /**
     * Each step has its own try block, so a failure in data processing does not stop the UI change
     * broadcast.
     */
    protected void processDataAndLiveUpdateUIOfUpdateEvent(Map<String, Object> apData, Device oldDevice, Device newDevice) {
        try {
        	apEventMessageProcessorRegistry.processChange(oldDevice, apData);
        } catch (Exception e) {
            LOGGER.debug("Exception {} happen while process data", e);
        }

        try {
            ovPollEventBroadcaster.deviceChanged(oldDevice, newDevice);
        } catch (Exception e) {
            LOGGER.debug("Exception {} happen while live update UI of update AP event", e);
        }
    }

    /**
     * As with updates, the two steps are guarded separately, so the UI delete broadcast still
     * happens if data processing throws.
     */
    protected void processDataAndLiveUpdateUIOfDeleteEvent(Device device) {
        try {
        	apEventMessageProcessorRegistry.processDelete(device);
        } catch (Exception e) {
            LOGGER.debug("Exception {} happen while process data", e);
        }

        try {
            ovPollEventBroadcaster.deviceDeleted(device);
        } catch (Exception e) {
            LOGGER.debug("Exception {} happen while live update UI of delete AP event", e);
        }
    }

    protected void deleteApGroupMap(String apGroupId) throws Exception {
        ovPollEventBroadcaster.apGroupMapDeleted(apGroupId);
    }

    protected void createApGroupMap(String apGroupId) throws Exception {
        ovPollEventBroadcaster.apGroupMapCreated(apGroupId);
    }

    public String getServerIpAddress() {
        return serverIpAddress;
    }

    public void setServerIpAddress(String serverIpAddress) {
        this.serverIpAddress = serverIpAddress;
    }

    /**
     * Saves the HAP group named by the event id, creating it if absent, and returns whether it
     * existed before. The group is saved first so its instance id can become the deviceId of a
     * newly created AFN config.
     */
    @Override
    public boolean upsertHAPGroup(OvWmaEventObject ovWmaEventObject) {
        boolean hapGroupExist = true;
        String apGroupName = ovWmaEventObject.getId();

        HAPGroup hapGroup = hapGroupRepository.findByName(apGroupName);
        if (hapGroup == null) {
            hapGroupExist = false;
            hapGroup = new HAPGroup();
        }
        hapGroup.setName(apGroupName);
        hapGroupRepository.safeSave(hapGroup);
        LOGGER.info("a new AP group <{}> was inserted in mongodb.", apGroupName);

        // The find-then-create is locked on the class rather than the instance, so every instance
        // in this JVM shares the lock and two events for one group cannot both create an AFN
        // config.
        synchronized (OvWmaOperationsImpl.class) {

            AFNDeviceConfig afnDeviceConfig = afnDeviceConfigRepository.findByApGroupName(apGroupName);
            if(afnDeviceConfig == null){
                LOGGER.info("a new AP group dafn device config <{}> is being inserted in mongodb.", apGroupName);
                afnDeviceConfig = new AFNDeviceConfig();
    			// A new AFN config starts licensed, with dynamic update on and not yet loaded.
    			afnDeviceConfig.setAfnLicenseStatus(DeviceAFNLicenseStatus.Licensed);
    			afnDeviceConfig.setDeviceId((ObjectId) hapGroup.getInstanceid());
    			afnDeviceConfig.setAfnDynamicUpdate(true);
    			afnDeviceConfig.setLoaded(false);
    			afnDeviceConfig.setApGroupName(apGroupName);
    			afnDeviceConfigRepository.save(afnDeviceConfig);
            }
        }

        return hapGroupExist;
    }

    @Override
    public void deleteHAPGroup(OvWmaEventObject ovWmaEventObject) {
        String apGroupName = ovWmaEventObject.getId();

        HAPGroup hapGroup = hapGroupRepository.findByName(apGroupName);
        hapGroupRepository.delete(hapGroup);

        synchronized (OvWmaOperationsImpl.class) {
            AFNDeviceConfig afnDeviceConfig = afnDeviceConfigRepository.findByApGroupName(apGroupName);
            if (afnDeviceConfig != null) {
                afnDeviceConfigRepository.delete(afnDeviceConfig);
            }
        }
    }

    public AFNDeviceConfigRepository getAfnDeviceConfigRepository() {

        return afnDeviceConfigRepository;
    }

    public void setAfnDeviceConfigRepository(AFNDeviceConfigRepository afnDeviceConfigRepository) {
        this.afnDeviceConfigRepository = afnDeviceConfigRepository;
    }
}
