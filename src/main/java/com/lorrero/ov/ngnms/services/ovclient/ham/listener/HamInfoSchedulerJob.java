/*
 * Scheduler job that fetches HAM information through a requester and mirrors it into local
 * repositories. The constructor builds an async receiver on a fixed queue, init starts it with
 * this job as the listener, and destroy stops it and removes it from the provider. If the fetch
 * fails or returns null, execute marks every stored HamService DOWN and reports failure. Otherwise
 * it replaces the stored HamServices, updates one shared RADIUS AAAServer, and creates a portal
 * global configuration if none exists. Each outcome is returned as a SchedulerMessagingFinishInfo
 * carrying the job id.
 */
package com.lorrero.ov.ngnms.services.ovclient.ham.listener;

import com.lorrero.ov.ngnms.ag2.AGUtils;
import com.lorrero.ov.ngnms.ag2.domain.model.AAAServer;
import com.lorrero.ov.ngnms.ag2.domain.model.AAAServerType;
import com.lorrero.ov.ngnms.ag2.domain.model.AGGlobalConfiguration;
import com.lorrero.ov.ngnms.ag2.domain.model.RadiusServerObject;
import com.lorrero.ov.ngnms.ag2.domain.model.RadiusServerOrigin;
import com.lorrero.ov.ngnms.ag2.domain.repositories.AAAServerRepository;
import com.lorrero.ov.ngnms.ag2.domain.repositories.AGGlobalConfigurationRepository;
import com.lorrero.ov.ngnms.domain.model.commonenum.SnmpEnableDisable;
import com.lorrero.ov.ngnms.domain.model.ham.HamInfo;
import com.lorrero.ov.ngnms.domain.model.ham.HamRadiusServerInfo;
import com.lorrero.ov.ngnms.domain.model.ham.HamService;
import com.lorrero.ov.ngnms.domain.model.ham.HamServiceInfo;
import com.lorrero.ov.ngnms.domain.model.ham.HamServiceStatus;
import com.lorrero.ov.ngnms.domain.model.ham.HamSetupMode;
import com.lorrero.ov.ngnms.domain.repositories.ham.HamServiceRepository;
import com.lorrero.ov.ngnms.ham.jms.requester.HamInfoGetRequester;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.schedulerservice.messaging.AbstractSchedulerMessageListener;
import com.lorrero.ov.ngnms.schedulerservice.messaging.SchedulerMessagingFinishInfo;
import com.lorrero.ov.ngnms.schedulerservice.progress.ProgressManagement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HamInfoSchedulerJob extends AbstractSchedulerMessageListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(HamInfoSchedulerJob.class);
	
	/**
	 * Name of the queue that the receiver built in the constructor listens on.
	 */
	private static final String QUEUE_HAM_JOB = "HAMJobQueue"; 
	
	private static final String AAA_SERVER_TYPE_FIELD = "type";
	private static final String AAA_SERVER_SERVER_OBJECT_FIELD = "serverObject";
	/**
	 * Map keys for the partial update in updateHamService, which changes only these two
	 * attributes.
	 */
	private static final String HAM_SERVICE_SETUP_MODE_FIELD = "setupMode";
	private static final String HAM_SERVICE_STATUS_FIELD = "serviceStatus";
	
	/**
	 * A host name equal to this is never copied into the RADIUS object, so a loopback name
	 * reported by the remote side is not stored.
	 */
	private static final String LOCALHOST = "localhost";
		
	private JmsReceiverProvider receiverProvider;
	private JmsAsyncReceiver receiver;
	
	private HamInfoGetRequester hamInfoGetRequester;
	
	private HamServiceRepository hamServiceRepository;
	private AAAServerRepository aaaServerRepository;
	
	/**
	 * Set only through its setter and not by the constructor, so it must be supplied before
	 * execute reaches saveHamGlobalConfigurations.
	 */
	private AGGlobalConfigurationRepository agGlobalConfigurationRepository;
	
	public HamInfoSchedulerJob(ProgressManagement progressManagement, JmsReceiverProvider receiverProvider, Properties properties, HamInfoGetRequester hamInfoGetRequester, 
			AAAServerRepository aaaServerRepository, HamServiceRepository hamServiceRepository) throws NGMessagingException {
		super(progressManagement);
		
		this.receiverProvider = receiverProvider;
		// The receiver is built eagerly, so a messaging failure here makes construction throw
		// NGMessagingException instead of failing later in init.
		this.receiver = receiverProvider.buildAsyncReceiver(properties, new DestinationInfo(QUEUE_HAM_JOB, DestinationType.Queue), null, null);	
		this.hamInfoGetRequester = hamInfoGetRequester;
		this.aaaServerRepository = aaaServerRepository;
		this.hamServiceRepository = hamServiceRepository;
	}
			
	public void init() {
		// Messages from the queue are delivered to this job as the listener.
		receiver.start(this);
	}
	
	public void destroy() {
		// Stopping comes before removal from the provider.
		if (receiver != null) {
			receiver.stop();
			
			receiverProvider.removeReceiver(receiver);
		}
	}
	
	public SchedulerMessagingFinishInfo execute(String id, Map<String, Object> jobData) {
		LOGGER.info("Executing...");

		HamInfo hamInfo = null;
		try {
			hamInfo = hamInfoGetRequester.request();
		} catch (Exception e) {
			LOGGER.error("Error while requesting the HamInfo from UPAM", e);
			
			// A failed fetch leaves the stored services in place but marks them DOWN, keeping
			// their setup mode.
			setHamServicesStatusToDown();
			
			return new SchedulerMessagingFinishInfo(id, false, e.getMessage());
		}
		if (hamInfo == null) {
			LOGGER.error("The HamInfo responded from UPAM is null");
			
			setHamServicesStatusToDown();
			
			return new SchedulerMessagingFinishInfo(id, false, "The HamInfo responded is null");
		}

		// Services, then RADIUS servers, then global configuration are written in that order. An
		// exception in any step skips the later steps and becomes a failure result carrying the
		// exception message.
		try {			
			saveHamServices(hamInfo.getHamServiceInfos());
			
			saveHamRadiusServers(hamInfo.getHamServiceInfos());			
			
			saveHamGlobalConfigurations(hamInfo.getHamServiceInfos());
			
			return new SchedulerMessagingFinishInfo(id, true, "Save HamInfo successfully");
		} catch (Exception e) {
			LOGGER.error("Error while executing the job", e);
			
			return new SchedulerMessagingFinishInfo(id, false, e.getMessage());
		}
	}
	
	private void saveHamServices(List<HamServiceInfo> hamServiceInfos) {
		LOGGER.info("Save HamServices...");
		// A null or empty list leaves the stored services untouched. Otherwise all are deleted and
		// one record is saved per info, so the stored set matches the latest list, including any
		// duplicates.
		if (CollectionUtils.isNotEmpty(hamServiceInfos)) {
			// Delete old HamService		
			hamServiceRepository.deleteAll();
		
			for (HamServiceInfo hamServiceInfo : hamServiceInfos) {
				HamService hamService = new HamService();
				hamService.setIpAddress(hamServiceInfo.getIpAddress());
				hamService.setSetupMode(hamServiceInfo.getSetupMode());
				hamService.setServiceStatus(hamServiceInfo.getServiceStatus());
				
				hamServiceRepository.safeSave(hamService);
			}		
		}
	}
	
	private void updateHamService(HamService hamService, HamSetupMode setupMode, HamServiceStatus serviceStatus) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put(HAM_SERVICE_SETUP_MODE_FIELD, setupMode);
		attributes.put(HAM_SERVICE_STATUS_FIELD, serviceStatus);
		// Only the two mapped attributes are written, addressed by the repository's default
		// identification of the given object, rather than saving the whole entity.
		hamServiceRepository.setAttributes(hamServiceRepository.getDefaultIdentification(hamService), attributes);
	}
	
	private void setHamServicesStatusToDown() {
		LOGGER.info("Set status of all HamService to DOWN...");
		
		List<HamService> hamServices = hamServiceRepository.findAll();
		if (CollectionUtils.isNotEmpty(hamServices)) {
			for (HamService hamService : hamServices) {
				updateHamService(hamService, hamService.getSetupMode(), HamServiceStatus.DOWN);
			}
		}
	}
	
	private void saveHamRadiusServers(List<HamServiceInfo> hamServiceInfos) {
		LOGGER.info("Save HamRadiusServers...");
		if (CollectionUtils.isNotEmpty(hamServiceInfos)) {
			// The total service count is passed down so createHamRadiusServerObject can decide
			// whether to fill the secondary address.
			int numOfServer = hamServiceInfos.size();
			for (HamServiceInfo hamServiceInfo : hamServiceInfos) {
				saveHamRadiusServer(hamServiceInfo, numOfServer);
			}
		}
	}
	
	private void saveHamRadiusServer(HamServiceInfo hamServiceInfo, int numOfServers) {
		// Create/Update AAAServer
		String aaaServerName = "UPAMRadiusServer";
		AAAServer aaaServer = aaaServerRepository.findByName(aaaServerName);
		if (aaaServer == null) {
			aaaServer = new AAAServer();
			aaaServer.setName(aaaServerName);

			aaaServer.setServerObject(new RadiusServerObject());
			aaaServer.setType(AAAServerType.Radius);
			aaaServer.setReadOnly(true);
		} 
		
		// A STANDALONE service replaces the whole server object, while any other mode only
		// overwrites the secondary host name and IP of the current one. With the list
		// [non-standalone A, STANDALONE B], A first sets the secondary fields, then B's
		// replacement drops them. In the reverse order, A's values survive.
		if (HamSetupMode.STANDALONE.equals(hamServiceInfo.getSetupMode())) {
			aaaServer.setServerObject(createHamRadiusServerObject(hamServiceInfo.getRadiusServerInfo(), numOfServers));
		} else {
			LOGGER.info("Update existed RadiusServer {}...", aaaServerName);
			
			RadiusServerObject oldRadServer = (RadiusServerObject)aaaServer.getServerObject();
			// The secondary host name comes from the service's RADIUS info, but the secondary IP
			// comes from the service's own address.
			oldRadServer.setHostName2(hamServiceInfo.getRadiusServerInfo().getHostName());
			oldRadServer.setIpAddress2(hamServiceInfo.getIpAddress());
		}		

		aaaServerRepository.safeSave(aaaServer);
	}
	
	private RadiusServerObject createHamRadiusServerObject(HamRadiusServerInfo hamRadiusServerInfo, int numOfServers) {			
		String ipAddress = hamRadiusServerInfo.getIpAddress();
		String hostName = hamRadiusServerInfo.getHostName();
		String ipAddress2 = hamRadiusServerInfo.getIpAddress2();
		String hostName2 = hamRadiusServerInfo.getHostName2();
		
		LOGGER.info("HamRadiusServerInfo: ip {}, hostname {}, backup ip {}, backup hostname {}", ipAddress, hostName, ipAddress2, hostName2);
		
		RadiusServerObject aaaServerObject = new RadiusServerObject();		
		// An IP is preferred over a host name. A host name is used only when it is non-empty and
		// not localhost. For an empty IP with host "localhost", neither setter is called.
		if (StringUtils.isNotEmpty(ipAddress)) {	
			aaaServerObject.setIpAddress(ipAddress);
			aaaServerObject.setHostName(null);
		} else {
			if (StringUtils.isNotEmpty(hostName) && !LOCALHOST.equals(hostName)) {
				aaaServerObject.setHostName(hostName);
				aaaServerObject.setIpAddress(null);
			}
		}
		// The secondary address is filled only when exactly one service was reported (or the count
		// is 0). With two or more, saveHamRadiusServer fills the secondary slot from the other
		// service instead.
		if (numOfServers < 2) {
			if (StringUtils.isNotEmpty(ipAddress2)) {
				aaaServerObject.setIpAddress2(ipAddress2);
				aaaServerObject.setHostName2(null);
			} else {
				if (StringUtils.isNotEmpty(hostName2) && !LOCALHOST.equals(hostName2)) {
					aaaServerObject.setHostName2(hostName2);
					aaaServerObject.setIpAddress2(null);
				}
			}
		}
		aaaServerObject.setRetries(hamRadiusServerInfo.getRetries());
		aaaServerObject.setTimeout(hamRadiusServerInfo.getTimeout());
		aaaServerObject.setSecret(hamRadiusServerInfo.getSecret());
		aaaServerObject.setAuthenticationPort(hamRadiusServerInfo.getAuthenticationPort());
		aaaServerObject.setAccountingPort(hamRadiusServerInfo.getAccountingPort());
		// Marks the object as coming from HAM.
		aaaServerObject.setOrigin(RadiusServerOrigin.HAM);
		
		return aaaServerObject;
	}
	
	private void saveHamGlobalConfigurations(List<HamServiceInfo> hamServiceInfos) {
		LOGGER.info("Save HamGlobalConfigurations...");
		if (CollectionUtils.isNotEmpty(hamServiceInfos)) {
			// Only the first standalone service is used
			for (HamServiceInfo hamServiceInfo : hamServiceInfos) {
				if (HamSetupMode.STANDALONE.equals(hamServiceInfo.getSetupMode())) {
					String portalIP = hamServiceInfo.getPortalServerInfo() != null ? hamServiceInfo.getPortalServerInfo().getIpAddress() : null;

					AGGlobalConfiguration agGlobalConfig = agGlobalConfigurationRepository.findByName("upamGlobalConfiguration");
					// An existing configuration under this name is never updated. A new one is
					// created only when the portal IP is non-null and non-empty.
					if (agGlobalConfig == null && portalIP != null && !portalIP.isEmpty()) {
						LOGGER.info("Save new GlobalConfiguration {}...", portalIP);
						
						agGlobalConfig = new AGGlobalConfiguration();
						agGlobalConfig.setName("upamGlobalConfiguration");
						
						agGlobalConfig.setRedirectServerIP(portalIP);
						agGlobalConfig.setRedirectServerHost(portalIP);
						// Fixed defaults for a newly created configuration: pause and down timers
						// of 60 and proxy port 1024, with port bounce enabled.
						agGlobalConfig.setRedirectPauseTimer(60);
						agGlobalConfig.setAuthServerDownTimeout(60);
						agGlobalConfig.setRedirectPortBounce(SnmpEnableDisable.enable);
						agGlobalConfig.setRedirectProxyServerPort(1024);
						
						// The new configuration is saved only if AGUtils resolves its host.
						// Otherwise nothing is stored and the next run tries again.
						if (AGUtils.resolveHostForAGGlobalConfiguration(agGlobalConfig, LOGGER)) {
							agGlobalConfigurationRepository.safeSave(agGlobalConfig);
						} else {
							LOGGER.error("Failed to resolve '{}' to IP Address, the new GlobalConfiguration will not be saved", portalIP);
						}
					}
					
					break;
				}
			}
		}
	}
	
	//========================================
	// GETTER & SETTER METHODS
	//========================================
	public AAAServerRepository getAaaServerRepository() {
		return aaaServerRepository;
	}
	public void setAaaServerRepository(AAAServerRepository aaaServerRepository) {
		this.aaaServerRepository = aaaServerRepository;
	}
	public HamInfoGetRequester getHamInfoGetRequester() {
		return hamInfoGetRequester;
	}
	public void setHamInfoGetRequester(HamInfoGetRequester hamInfoGetRequester) {
		this.hamInfoGetRequester = hamInfoGetRequester;
	}
	public HamServiceRepository getHamServiceRepository() {
		return hamServiceRepository;
	}
	public void setHamServiceRepository(HamServiceRepository hamServiceRepository) {
		this.hamServiceRepository = hamServiceRepository;
	}
	public AGGlobalConfigurationRepository getAgGlobalConfigurationRepository() {
		return agGlobalConfigurationRepository;
	}
	public void setAgGlobalConfigurationRepository(AGGlobalConfigurationRepository agGlobalConfigurationRepository) {
		this.agGlobalConfigurationRepository = agGlobalConfigurationRepository;
	}
}
