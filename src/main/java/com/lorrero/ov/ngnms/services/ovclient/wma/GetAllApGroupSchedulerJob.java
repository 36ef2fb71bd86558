package com.lorrero.ov.ngnms.services.ovclient.wma;

import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.discovery.response.ResponseStatus;
import com.lorrero.ov.ngnms.domain.feature.repositories.common.HAPGroupRepository;
import com.lorrero.ov.ngnms.domain.model.afn.AFNDeviceConfig;
import com.lorrero.ov.ngnms.domain.model.notification.HAPGroup;
import com.lorrero.ov.ngnms.domain.model.ovwma.WmaService;
import com.lorrero.ov.ngnms.domain.models.OvWmaRequestObject;
import com.lorrero.ov.ngnms.domain.models.OvWmaResponseObject;
import com.lorrero.ov.ngnms.domain.models.RequestTargetType;
import com.lorrero.ov.ngnms.domain.repositories.ovwma.WmaServiceRepository;
import com.lorrero.ov.ngnms.management.DeviceAFNLicenseStatus;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.JmsConstants;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsAsyncSendSyncReceive;
import com.lorrero.ov.ngnms.schedulerservice.messaging.AbstractSchedulerMessageListener;
import com.lorrero.ov.ngnms.schedulerservice.messaging.SchedulerMessagingFinishInfo;
import com.lorrero.ov.ngnms.schedulerservice.progress.ProgressManagement;
import com.lorrero.ov.ngnms.services.ovclient.tasks.OvPollEventBroadcaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * This class will periodically get HAP group data from wma-ovservice and update OV database.
 */
public class GetAllApGroupSchedulerJob extends AbstractSchedulerMessageListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(GetAllApGroupSchedulerJob.class);
	public static final String REQUEST_TIMEOUT = "requestTimeout";
	private static final String APGROUP_QUEUE = "WmaOvServiceQueue";
	private static final String ACTOR = "ApGroupFrequentUpdating";

	private JmsAsyncSendSyncReceive requester;
	private JmsRequesterProvider requesterProvider;
	private WmaServiceRepository wmaServiceRepository;
	private HAPGroupRepository apGroupRepository;
	private OvPollEventBroadcaster ovPollEventBroadcaster;

	@Autowired
	NGMongoOperations mongoOperations;

	public GetAllApGroupSchedulerJob(ProgressManagement progressManagement, Properties jmsProperties,
			JmsRequesterProvider requesterProvider, WmaServiceRepository wmaServiceRepository,
			HAPGroupRepository apGroupRepository,OvPollEventBroadcaster ovPollEventBroadcaster) throws NGMessagingException {
		super(progressManagement);

		this.requesterProvider = requesterProvider;
		this.wmaServiceRepository = wmaServiceRepository;
		this.apGroupRepository = apGroupRepository;
		this.ovPollEventBroadcaster = ovPollEventBroadcaster;
		// A non-numeric "requestTimeout" property throws NumberFormatException out of the
		// constructor. A missing property falls back to JmsConstants.DEFAULT_TIMEOUT.
		Long requestTimeout = Long.valueOf(jmsProperties.getProperty(REQUEST_TIMEOUT,
				JmsConstants.DEFAULT_TIMEOUT.toString()));
		requester = (JmsAsyncSendSyncReceive) requesterProvider.buildAsyncSendSyncReceive(jmsProperties,
				new DestinationInfo(APGROUP_QUEUE, DestinationType.Queue),
				Durable.DISABLE, requestTimeout);
	}

	public void destroy() {
		// Stop the requester before unregistering it from the provider that built it.
		requester.destroy();
		requesterProvider.removeRequester(requester);
	}

	@Override
	public SchedulerMessagingFinishInfo execute(String id, Map<String, Object> jobData) {
		LOGGER.info("Executing scheduled job {} ...", id);
		// Starts as failed and is then overwritten with the outcome of update().
		SchedulerMessagingFinishInfo info = new SchedulerMessagingFinishInfo(id, false, null);
		info.setSuccess(update());
		return info;
	}

	/**
	 * Returns false when there is no WMA service, no reply, a FAIL status, or an exception. A
	 * reply with null data still returns true and leaves the database untouched.
	 */
	public boolean update() {
		// Sorting by createDate descending makes get(0) the newest WMA service. Only that one is
		// queried.
		List<WmaService> wmaServices = wmaServiceRepository.findAll(new Sort(Sort.Direction.DESC, "createDate"));
		if (wmaServices == null || wmaServices.size() == 0) {
			return false;
		}
		WmaService firstWmaService = wmaServices.get(0);
		try {
			String svcId = firstWmaService.getWmaId();
			NGMessage message = new NGMessage();
			OvWmaRequestObject requestObject = new OvWmaRequestObject(svcId,"GET","apGroup",RequestTargetType.AP_GROUP,"",Collections.EMPTY_LIST,null,0);
			message.setProperty("wmaId",svcId);
			message.setBodyUsingJsonAnnotation(requestObject);
			NGMessage responseMessage = requester.request(message);
			if (responseMessage == null) {
				return false;
			}
			OvWmaResponseObject responseObject = responseMessage.getBodyUsingJsonAnnotation(OvWmaResponseObject.class);
			if (responseObject == null || ResponseStatus.FAIL.toString().equalsIgnoreCase(responseObject.getStatus())) {
				LOGGER.error("Failed to get AP Group data!");
				return false;
			}
			try {
				doUpdate(responseObject);
				return true;
			} catch (Exception e) {
				LOGGER.error("Failed to update AP Group data!", e);
				return false;
			}
		} catch (Exception e) {
			LOGGER.error("Error", e);
		}

		return false;
	}

	private void doUpdate(OvWmaResponseObject responseObject) throws Exception {

		// A null payload means no data was sent, not an empty list, so nothing is deleted. An
		// empty list would delete every stored group.
		List<Map<String,Object>> newApGroupList = responseObject.getResponseData() == null ? null : (List<Map<String,Object>>)responseObject.getResponseData();
		if (newApGroupList == null) {
			return;
		}
		List<HAPGroup> oldApGroupList = apGroupRepository.findAll();
		List<HAPGroup> createdApGroups = new ArrayList<HAPGroup>();
		List<HAPGroup> deletedApGroups = new ArrayList<HAPGroup>();
		List<HAPGroup> updatedApGroups = new ArrayList<HAPGroup>();
		analysis(newApGroupList, oldApGroupList, createdApGroups, deletedApGroups, updatedApGroups);

		// Updates are applied first, then creations, then deletions. Each step saves or deletes in
		// the repository before syncing AFN device configs and broadcasting.
		updateApGroups(updatedApGroups);
		createApGroups(createdApGroups);
		deleteApGroup(deletedApGroups);
	}

	private void deleteApGroup(List<HAPGroup> deletedApGroups) {
		apGroupRepository.delete(deletedApGroups);
		removeAVDeviceConfig(deletedApGroups);
		deletedApGroups.forEach(s -> {
			ovPollEventBroadcaster.apGroupMapDeleted(s.getName());
		});
	}

	private void createApGroups(List<HAPGroup> createdApGroups) {
		apGroupRepository.save(createdApGroups);
		addAVDeviceConfigs(createdApGroups);
		createdApGroups.forEach(s -> {
			ovPollEventBroadcaster.apGroupMapCreated(s.getName());
		});
	}

	private void updateApGroups(List<HAPGroup> updatedApGroups) {
		apGroupRepository.save(updatedApGroups);
		updatedApGroups.forEach(s -> {
			// Updated groups are announced with the same created event as new groups.
			ovPollEventBroadcaster.apGroupMapCreated(s.getName());
		});
		// Groups that already have a config are skipped, so this only fills in missing configs for
		// updated groups.
		addAVDeviceConfigs(updatedApGroups);
	}

	private void removeAVDeviceConfig(List<HAPGroup> hapGroups) {
		try {
			List<ObjectId> listDeviceIds = hapGroups.stream().map(hapGroup -> (ObjectId) hapGroup.getInstanceid()).collect(Collectors.toList());
			// This targets the collection by the literal name "AFNDeviceConfig", while
			// addAVDeviceConfigs resolves it from the AFNDeviceConfig class.
			mongoOperations.remove(new Query(Criteria.where("deviceId").in(listDeviceIds)), "AFNDeviceConfig");
		} catch (Exception e) {
			LOGGER.info("Error when removing afn device configs from db.", e);
		}
	}

	private void addAVDeviceConfigs(List<HAPGroup> hapGroups) {
		try {
			List<ObjectId> listDeviceIds = hapGroups.stream().map(hapGroup -> (ObjectId) hapGroup.getInstanceid()).collect(Collectors.toList());

			// A null query result is treated as no configs, so every group gets a new one.
			List<AFNDeviceConfig> afnDeviceConfigs = mongoOperations.find(new Query(Criteria.where("deviceId").in(listDeviceIds)), AFNDeviceConfig.class);
			if (afnDeviceConfigs == null) {
				afnDeviceConfigs = new ArrayList<>();
			}

			List<ObjectId> deviceIds = afnDeviceConfigs.stream().map(device -> device.getDeviceId()).collect(Collectors.toList());

			for (HAPGroup hapGroup : hapGroups) {
				if (deviceIds.contains(hapGroup.getInstanceid())) {
					continue;
				}

				AFNDeviceConfig afnDeviceConfig = new AFNDeviceConfig();
				afnDeviceConfig.setAfnLicenseStatus(DeviceAFNLicenseStatus.Licensed);
				afnDeviceConfig.setDeviceId((ObjectId) hapGroup.getInstanceid());
				afnDeviceConfig.setAfnDynamicUpdate(true);
				afnDeviceConfig.setLoaded(false);
				afnDeviceConfig.setApGroupName(hapGroup.getName());
				mongoOperations.save(afnDeviceConfig);
			}
		} catch (Exception e) {
			LOGGER.info("Error when adding afn device configs from db.", e);
		}
	}

	/**
	 * Matching relies on HAPGroup.equals through contains and indexOf. oldApGroupList is consumed
	 * as it goes: each matched entry is removed, so whatever is left at the end is deleted. For
	 * example, old {A, B} and new {B, C} give created {C}, deleted {A}, and B is updated only if
	 * deepEquals reports a difference. A name repeated in the new list no longer matches on its
	 * second occurrence, so it is added to created.
	 */
	private void analysis(List<Map<String,Object>> newApGroupList, List<HAPGroup> oldApGroupList, List<HAPGroup> createdApGroups,
			List<HAPGroup> deletedApGroups, List<HAPGroup> updatedApGroups) {
		newApGroupList.forEach(info -> {
			HAPGroup apGroup = mapToHAPGroup(info);
			if (oldApGroupList.contains(apGroup)) {
				HAPGroup oldApGroup = oldApGroupList.get(oldApGroupList.indexOf(apGroup));
				if (!oldApGroup.deepEquals((HAPGroup)apGroup)) {
					updateApGroup(oldApGroup,(HAPGroup)apGroup);
					updatedApGroups.add(oldApGroup);
				}
				oldApGroupList.remove(oldApGroup);
			} else {
				createdApGroups.add((HAPGroup)apGroup);
			}
		});
		deletedApGroups.addAll(oldApGroupList);
	}

	/**
	 * Only the name is copied, because mapToHAPGroup fills in nothing else.
	 */
	private void updateApGroup(HAPGroup apGroup, HAPGroup newApGroup) {
		apGroup.setName(newApGroup.getName());
	}

	private HAPGroup mapToHAPGroup(Map<String, Object> map) {
		// Only "groupName" is read from each entry. A non-String value throws ClassCastException.
		return new HAPGroup((String) map.get("groupName"));
	}
}
