/*
 * Turns resource-manager requests into variable maps and sends each one through
 * pmlOperations.apply to a named service path, then checks the returned Action or VersionList
 * component for an exception. The requests cover backup, config editing, restore, snapshot
 * deletion, firmware upgrade, switch file-set profiles, support-info collection, inventory reports
 * and settings. Most asynchronous operations first subscribe event listeners through
 * SubscriptionHelper, tie them to the request with a Date unique key whose getTime() feeds the
 * event filter, and remove them again when the send fails. Status goes back through the context's
 * StatusReportSender or a MessageHepler that tracks per-device parts and a last part. Pre-checks
 * read cached discovery items and, for upgrades, hand them to the inner UpgradeFirmwareValidator,
 * which queries versions and moves devices out of the list into named result lists.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.alcatel.ov1.resourcemanager.shared.BootromMinibootVersion;
import com.alcatel.ov1.resourcemanager.shared.CollectSupportInfoMsgEvent;
import com.alcatel.ov1.resourcemanager.shared.ConfigAdminMessageEvent;
import com.alcatel.ov1.resourcemanager.shared.ConfigAdminMessageEventFilter;
import com.alcatel.ov1.resourcemanager.shared.DeviceImageFile;
import com.alcatel.ov1.resourcemanager.shared.DeviceImagesFileCollection;
import com.alcatel.ov1.resourcemanager.shared.InstallUpgradeImageOptions;
import com.alcatel.ov1.resourcemanager.shared.Snapshot;
import com.alcatel.ov1.resourcemanager.shared.SnapshotCollection;
import com.alcatel.ov1.resourcemanager.shared.SnapshotEvent;
import com.alcatel.ov1.resourcemanager.shared.SwitchFileSetAssignEventFilter;
import com.alcatel.ov1.resourcemanager.shared.SwitchFileSetAssignMsgEvent;
import com.alcatel.ov1.resourcemanager.shared.UniqueSnapshotTarget;
import com.alcatel.ov1.resourcemanager.shared.UpgradeImageSnapshotCollection;
import com.alcatel.ov1.resourcemanager.shared.UpgradeSnapshot;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.DiscoveryIterator;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.FtpProtocolException;
import com.alcatel.ov1.util.shared.SoftwareVersion;
import com.alcatel.ov1.util.shared.XYAbstractCollection;
import com.alcatel.ov1.util.shared.XYBatchExceptionList;
import com.alcatel.ov1.util.shared.XYCollection;
import com.alcatel.ov1.util.shared.XYObject;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.resourcemanager.shared.Utils.ResourceManagerConverter;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupFile;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupPreCheckModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupRestoreDeviceInfo;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.CollectSupportInfoModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.DeleteSnapshotRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.FirmwareInfo;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.InventoryReportModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.LocationProfile;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.NgUpgradeSnapshot;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.ResourceManagerDeviceInfoDeviceIdKey;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.ResourceManagerDeviceInfoIpAddressKey;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.RestoreRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SnapShot;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SwitchFileDeviceRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SwitchFileProfileRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SwitchFileSetProfile;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.UpdateConfigurationFileModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.UpdateRMSettingModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.UpgradeFirmwareModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.repository.FirmwareInfoRepository;
import com.lorrero.ov.ngnms.resourcemanager.shared.util.SnapShotUtils;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.helper.DefaultMessageHepler;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.helper.MessageHepler;
import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;
import com.lorrero.ov.ngnms.taskexecutor.request.RequestOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections15.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Keeps no per-request state: each operation builds its own variable map, subscriptions and
 * message helper, so the only fields are collaborators. pmlOperations and m_globalConfigRepo are
 * field-injected, while fwInfoRepo and m_inventoryReportHelper are set only through their setters
 * and stay null until wired. upgradeFirmware needs fwInfoRepo whenever a request carries no
 * firmware info, and createInventoryReport always needs the helper.
 */
public class ResourceManagerOperationsImpl implements ResourceManagerOperations {
	private static Logger logger = LoggerFactory.getLogger(ResourceManagerOperationsImpl.class);
	
	/**
	 * Used for every call that sends a variable map to a service path; each call returns a
	 * ClientPropertyAdapter whose named components hold either a value or an exception.
	 */
	@Autowired
	private PmlOperations pmlOperations;
	
	/**
	 * Read only by upgradeFirmware, to look up firmware info by the request's fwKey when the
	 * request carries none.
	 */
	private FirmwareInfoRepository fwInfoRepo;
	/**
	 * Holds the GlobalConfig record for module RESOURCEMANAGER, which updateRMSetting reads,
	 * creates if absent and saves.
	 */
	@Autowired
	private GlobalConfigRepository m_globalConfigRepo;
	/**
	 * Builds the condensed or detailed inventory report from the filtered discovery items in
	 * createInventoryReport.
	 */
	private InventoryReportHelper  m_inventoryReportHelper;
	
	
	
	public FirmwareInfoRepository getFwInfoRepo() {
		return fwInfoRepo;
	}

	public void setFwInfoRepo(FirmwareInfoRepository fwInfoRepo) {
		this.fwInfoRepo = fwInfoRepo;
	}

	
	
	public void setGlobalConfigRepo(GlobalConfigRepository globalConfigRepo) {
        this.m_globalConfigRepo = globalConfigRepo;
    }

    public void setInventoryReportHelper(InventoryReportHelper inventoryReportHelper) {
        this.m_inventoryReportHelper = inventoryReportHelper;
    }

    /**
     * Maps the request's backup type to an action code by position: a type found at index i of
     * Snapshot.SNAPSHOT_TYPES yields Snapshot.SNAPSHOT_ITYPES[i], so the two arrays must stay
     * aligned. Only the second type has a special case: when the backup is both scheduled and
     * incremental it yields 24 instead. An unknown or null type matches nothing in the loop and
     * raises IllegalArgumentException.
     */
    private int getBackupAction(BackupModel request) {
		if (Snapshot.SNAPSHOT_TYPES[1].equals(request.getBackupType())
				&& request.isScheduledBackup() && request.isIncremental()) {
			return 24;
		}
		// Example: a type equal to SNAPSHOT_TYPES[0] returns SNAPSHOT_ITYPES[0] whatever its
		// scheduled and incremental flags are, because only index 1 is tested before the loop.
		for (int i = 0; i < Snapshot.SNAPSHOT_TYPES.length; i++) {
			if (Snapshot.SNAPSHOT_TYPES[i].equals(request.getBackupType())) {
				return Snapshot.SNAPSHOT_ITYPES[i];
			}
		}
		throw new IllegalArgumentException(request.getBackupType()
				+ "is invalid !");
	}

	/**
	 * Builds the SubActionMap that is sent alongside the action. It holds at most one entry, keyed
	 * by the action itself. For the first snapshot type the value is 18 when only certified files
	 * are wanted, else 40 when diag dump files are wanted, else 19, so certified-only wins over
	 * the dump flag. For the second type the entry 20 is added only when security files are
	 * requested. Every other case yields an empty map, and the empty map is still sent.
	 */
	private HashMap<Integer, Integer> getSubActionForAosSwitch(Integer action,
			BackupModel request) {
		HashMap<Integer, Integer> subActionMap = new HashMap<Integer, Integer>();
		if (Snapshot.SNAPSHOT_TYPES[0].equals(request.getBackupType())) {
			if (request.isCertifiedOnly()) {
				subActionMap.put(action, 18);
			} else {
				if (request.isBackupDiagDumpFiles()) {
					subActionMap.put(action, 40);
				} else {
					subActionMap.put(action, 19);
				}
			}
		} else {

			if (Snapshot.SNAPSHOT_TYPES[1].equals(request.getBackupType())
					&& request.isBackupSecurityFiles()) {
				subActionMap.put(action, 20);
			}
		}
		return subActionMap;
	}

	/**
	 * Returns a list holding the item's own IP address once if any row of the named table has the
	 * given status column equal to 2, and an empty list otherwise. The loop breaks on the first
	 * match, so the address never appears twice. A missing or empty table also gives an empty
	 * list. Both split-detection paths in preCheckForBackup use this method and pass the table and
	 * column names of their family. Example: rows with statuses 1, 2, 2 give a one-element list.
	 */
	public static List<String> getSplitIPs(DiscoveryListItem dli,
			String spStateTableName, String spOpStatus) {

		List<String> splitStkIps = new ArrayList<String>();

		XYCollection spColl = (XYCollection) dli.getAppValue(spStateTableName,
				null);
		if (spColl != null && spColl.size() > 0) {
			Iterator iter = spColl.iterator();
			while (iter.hasNext()) {
				XYObject obj = (XYObject) iter.next();
				int state = obj.getValueAsInt(spOpStatus);

				if (state == 2) {
					splitStkIps.add(dli.getIpAddress());
					break;
				}
			}
		}

		return splitStkIps;
	}

	/**
	 * Classifies the requested devices for a pre-check and reports the result once, as a final
	 * message. Devices not found in the discovery cache are left out without notice. Every found
	 * device lacking an FTP login name or password goes into noHasFTPAuthInfo, and split-stack and
	 * no-loop devices are collected per family. Type 1 also lists virtual-chassis devices, and
	 * type 2 merges in the upgrade validator's lists. The map is sent with code 302; a validator
	 * failure instead sends 202 with an empty map and returns.
	 */
	@Override
	public void preCheckForBackup(BackupPreCheckModel model,
			ResourceManagerContext context, Map<String, Object> jobIdKey) throws Exception {
		List<String> splitStkIps = new ArrayList<String>();
		List<String> noLoopIps = new ArrayList<String>();
		List<String> notHasFTPAuthInfoIps = new ArrayList<String>();
		List<String> vcDevice = new ArrayList<String>();
		boolean restoreCheck = model.getPreCheckType() == 1;
		// Status messages need a device key even though the report covers the whole job, so the
		// first device info's IP address is used. This cast requires that entry to be a
		// ResourceManagerDeviceInfoIpAddressKey. With no device infos the key stays empty.
		String dymmyDeviceKey = "";
		if (CollectionUtils.isNotEmpty(model.getDeviceInfos())) {
			dymmyDeviceKey = ((ResourceManagerDeviceInfoIpAddressKey) model.getDeviceInfos().get(0)).getIpAddress();
		}
		
		List<String> ipAddresses = model.getIpAddresses();
		List<DiscoveryListItem> dlis = getDiscoveryListItems(ipAddresses);
		for (DiscoveryListItem dli : dlis) {
			String ipAddress = dli.getIpAddress();
			if (!hasFTPAuthenInfo(dli)) {
				notHasFTPAuthInfoIps.add(ipAddress);
			}
			// The family branches exclude each other. Devices matching the first pair of model
			// checks are tested for virtual-chassis split protection. A Rushmore-or-TOR device in
			// virtual-chassis mode with a detected split is listed directly. Stackable BOP devices
			// are tested for stack split protection and, failing that, for whether a BOP stack is
			// stacked in a loop.
			if (DeviceInfoManager.isAlcatelOS6860Device(dli.getSysObjectId())
					|| DeviceInfoManager.isAlcatelOS6865Device(dli
							.getSysObjectId())) {
				if (dli.isVirtualChassisMode()) {
					// The split table is read only when the admin state value is 1; a missing
					// value (null) skips the device.
					Integer vcspConfig = (Integer) dli.getAppValue(
							"alaVCSPAdminState", null);
					if (vcspConfig != null
							&& 1 == vcspConfig
									.intValue()) {
						splitStkIps.addAll(getSplitIPs(dli, "alaVCSPStateTable",
								"alaVCSPTableOperState"));
					}
				}
			} else if (DeviceInfoManager.isAlcatelRushmoreOrTOR(dli
					.getSysObjectId()) && dli.isVirtualChassisMode()
					&& DeviceInfoManager.isSplitDetected(dli)) {
				splitStkIps.add(dli.getIpAddress());
			} else {
				if (DeviceInfoManager.isAlcatelStackableBOPDevice(dli
						.getSysObjectId())) {

					// When split protection is configured (status 1), the split table decides.
					// Otherwise, and also when the device is not split-protection capable at all,
					// a BOP stack that is not stacked in a loop is recorded in noLoopIps, so both
					// else paths apply the same loop test.
					if (DeviceInfoManager.isStackSplitProtectionCapable(dli)) {

						Integer sspConfig = (Integer) dli.getAppValue(
								"alaSspConfigStatus", null);
						if (sspConfig != null && 1 == sspConfig.intValue()) {
							splitStkIps.addAll(getSplitIPs(dli, "alaSSPStateTable",
									"alaSSPTableSspOpStatus"));
						} else {
							if (DeviceInfoManager.isBOPStack(dli)) {
								if (!DeviceInfoManager.isStackedInLoop(dli)) {
									noLoopIps.add(dli.getIpAddress());
								}
							}
						}
					} else {
						if (DeviceInfoManager.isBOPStack(dli)) {
							if (!DeviceInfoManager.isStackedInLoop(dli)) {
								noLoopIps.add(dli.getIpAddress());
							}
						}
					}
				}
			}
			// Only the restore pre-check (type 1) collects virtual-chassis devices, whatever their
			// family.
			if (restoreCheck) {
				if (dli.isVirtualChassisMode()) {
					vcDevice.add(ipAddress);
				}
			}
		}

		// Each list is put into the map and sent even when it is empty.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("splitProtection/VCSplitState", splitStkIps);
		map.put("noloopState", noLoopIps);
		map.put("noHasFTPAuthInfo", notHasFTPAuthInfoIps);
		if (restoreCheck) {
			map.put("vcDevice", vcDevice);
		} else if (model.getPreCheckType() == 2) {
			try {
				int installAction = MapUtils.getIntValue(model.getOthers(),
						"upgradeInstallAction");
				String upgradeVerStr = MapUtils.getString(model.getOthers(),
						"upgradeVersion");
				SoftwareVersion upgradeVersion = SoftwareVersion
						.getInstance(upgradeVerStr);
				UpgradeFirmwareValidator upgradeValidator = new UpgradeFirmwareValidator(
						dlis, upgradeVersion, installAction);
				map.putAll(upgradeValidator.validateUpgradeFirmware());
			} catch (Exception e) {
				logger.error("Error when validating upgrade request", e);
				reportProgress(model.deliverKey(), context, jobIdKey, dymmyDeviceKey, 202,
						Collections.emptyMap(), true);
				return;
			}
		}
		reportProgress(model.deliverKey(), context, jobIdKey, dymmyDeviceKey, 302, map, true);
	}

	

	/**
	 * Asks the service, in one call, for the running version of every listed switch and indexes
	 * the returned XYObjects by their "Switch Address" value. The family, and with it the Action
	 * value 25, 28 or 14, is taken from the first item only, so the list is expected to hold a
	 * single family. For families outside these checks nothing is sent and the map stays empty,
	 * which makes the later version checks skip every device. The list must not be empty, because
	 * its first item is read unconditionally.
	 */
	private Map<String, XYObject> getVersionInfoFromServer(
			List<DiscoveryListItem> switchList) throws Exception {

		Map<String, XYObject> versionMap = new HashMap<String, XYObject>();
		DiscoveryListItem discItem = switchList.get(0);
		if (DeviceInfoManager.isAlcatelBopOrRushmoreOrTOR(discItem
				.getSysObjectId())
				|| DeviceInfoManager.isOS62XXDevice(discItem.getSysObjectId())) {
			Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
			String[] deviceArray = new String[switchList.size()];

			for (int i = 0; i < deviceArray.length; i++) {
				deviceArray[i] = switchList.get(i).getIpAddress();
			}
			applyVarMap.put("SwitchesList", deviceArray);

			if (DeviceInfoManager.isOS62XXDevice(discItem.getSysObjectId())) {
                applyVarMap.put("Action", new Integer(25));
			} else if (DeviceInfoManager.isAlcatelRushmoreOrTOR(discItem
					.getSysObjectId())) {
                applyVarMap.put("Action", new Integer(28));
			} else {
                applyVarMap.put("Action", new Integer(14));
			}
			// UniqueSnapshotTarget is passed as the target. The returned VersionList component
			// carries either an exception, which is logged and rethrown, or the collection of
			// per-switch rows.
			ClientPropertyAdapter clientAdapter = pmlOperations.apply(
					"resourcemanager/SnapshotRestoreList", applyVarMap,
					new UniqueSnapshotTarget(), true, false);

			ComponentDescriptor comp = clientAdapter
					.getComponent("VersionList");

			Exception ex = comp.getException();
			if (ex != null) {
				NGLogger.error(logger,
						"Error when getting version info from server", ex);
				throw ex;
			} else {
				XYCollection versionInfo = (XYCollection) comp.getValue();
				Enumeration enumer = versionInfo.elements();
				while (enumer.hasMoreElements()) {
					XYObject obj = (XYObject) enumer.nextElement();
					String ipAddress = (String) obj.getValue("Switch Address");
					versionMap.put(ipAddress, obj);
				}
			}
		}

		return versionMap;
	}

	/**
	 * Sends the same request shape as getVersionInfoFromServer, but with Action 15 and no family
	 * check, and returns bootrom and miniboot versions keyed by IP. The VersionList value must be
	 * a map of IP address to BootromMinibootVersion. Its entries are copied into a fresh HashMap,
	 * so a device with no entry simply looks up as null.
	 */
	private Map<String, BootromMinibootVersion> getBMVersionsFromServer(
			List<DiscoveryListItem> switchList) throws Exception {

		Map<String, BootromMinibootVersion> versionMap = new HashMap<String, BootromMinibootVersion>();
		Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
		String[] deviceArray = new String[switchList.size()];

		for (int i = 0; i < deviceArray.length; i++) {
			deviceArray[i] = switchList.get(i).getIpAddress();
		}
		applyVarMap.put("SwitchesList", deviceArray);
        applyVarMap.put("Action", new Integer(15));
		ClientPropertyAdapter clientAdapter = pmlOperations.apply(
				"resourcemanager/SnapshotRestoreList", applyVarMap,
				new UniqueSnapshotTarget(), true, false);

		ComponentDescriptor comp = clientAdapter.getComponent("VersionList");

		Exception ex = comp.getException();
		if (ex != null) {
			NGLogger.error(logger,
					"Error when getting BM version info from server", ex);
			throw ex;
		} else {
			Map<String, BootromMinibootVersion> verMap = (Map<String, BootromMinibootVersion>) comp.getValue();
			versionMap.putAll(verMap);

		}
		return versionMap;
	}

	/**
	 * True only when both the FTP login name and the password are non-empty.
	 * StringUtils.isNotEmpty treats null and "" alike, so either value missing fails the check.
	 */
	private boolean hasFTPAuthenInfo(DiscoveryListItem dli) {
		String ftpLoginUser = dli.getFtpLoginName();
		String ftpLoginPass = dli.getFtpLoginPassword();

		return StringUtils.isNotEmpty(ftpLoginUser)
				&& StringUtils.isNotEmpty(ftpLoginPass);
	}

	/**
	 * Looks the address up in the cached discovery data, matching any of a device's addresses but
	 * only when that address is unique (UNIQUE_ONLY). Any exception, including a failure to obtain
	 * the discovery service, is swallowed and turned into null, so callers cannot tell an unknown
	 * device from a lookup error.
	 */
	public DiscoveryListItem getDiscoveryListItem(String ipAddress) {
		try {
			DiscoveryOperations discoveryOperations = ServiceFactory.instance()
					.getDiscoveryOperations();
			return discoveryOperations.getCachedDiscoveryItemByAnyIpAddress(
					ipAddress, DiscGetIpAddrType.UNIQUE_ONLY);
		} catch (Exception ex) {
		}
		return null;
	}

    /**
     * Keeps the input order and drops addresses that have no cached item, so the result can be
     * shorter than the input; a null input list throws when iterated.
     */
    public List<DiscoveryListItem> getDiscoveryListItems(
            List<String> ipAddresses) {
        List<DiscoveryListItem> discListItems = new ArrayList<DiscoveryListItem>();
        for (String ipAddress : ipAddresses) {
            DiscoveryListItem discoveryListItem = getDiscoveryListItem(ipAddress);
            if (discoveryListItem != null) {
                discListItems.add(discoveryListItem);
            }
        }
        return discListItems;
    }

    /**
     * Builds one status message for the job key and device address and hands it to the context's
     * sender; finalFlag marks the last message of the job. There are two overloads: string
     * literals bind to this one, while maps and other objects, such as the pre-check's
     * Collections.emptyMap(), bind to the Object version below.
     */
    protected void reportProgress(String deliverKey, ResourceManagerContext context, Map<String, Object> jobIdKey,
            String ipAddress, int code, String massge, boolean finalFlag) {
        StatusReportSender statusSender = context.getStatusReportSender();
        NGMessageSetter theMsgSetter = MessageBuilderUtil.buildNGMessageSetter(deliverKey, jobIdKey, code, ipAddress,
                massge);
        statusSender.send(theMsgSetter, finalFlag);
    }

    protected void reportProgress(String deliverKey, ResourceManagerContext context, Map<String, Object> jobIdKey,
            String ipAddress, int code, Object massge, boolean finalFlag) {
        StatusReportSender statusSender = context.getStatusReportSender();
        NGMessageSetter theMsgSetter = MessageBuilderUtil.buildNGMessageSetter(deliverKey, jobIdKey, code, ipAddress,
                massge);
        statusSender.send(theMsgSetter, finalFlag);
    }

    /**
     * Saves edited configuration file content back through the Snapshot service path. The stored
     * snapshot is found by path, its IP is replaced by a target device's address, and it is
     * wrapped with the key "jobId|deliverKey" and sent as SnapshotToEdit. Config-admin and
     * snapshot-event listeners are registered before the send. For a user-modified snapshot path,
     * this method sends the final 302 right after a successful send and removes the listeners. For
     * any other path the final status is left to those listeners.
     */
    @Override
    public void saveEditedConfigFile(String deliverKey, UpdateConfigurationFileModel model, ResourceManagerContext context, Map<String, Object> jobIdKey)
            throws Exception {

        NGLogger.info(logger, "Start save config file.");

        List<BackupRestoreDeviceInfo> backupDeviceInfos = model.getDeviceInfos();
        // Keyed by IP address, so two device infos with the same IP keep only the later device
        // key.
        Map<String, String> deviceInfoKeys = new HashMap<String, String>();
        for (BackupRestoreDeviceInfo backupdeviceInfo : backupDeviceInfos) {
            deviceInfoKeys.put(backupdeviceInfo.getIpAddress(), backupdeviceInfo.getDeviceKey());
        }
        // jobIdKey must carry "id" and an Integer "offset"; a missing offset fails the unboxing
        // with a NullPointerException before anything is sent. Example: id 42 and deliverKey "k"
        // give the request key "42|k".
        String jobId = String.valueOf(jobIdKey.get("id"));
        int offset = (Integer) jobIdKey.get("offset");
        String requestKey = jobId + "|" + deliverKey;

        Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
        String ipAddress = "";
        // HashMap key order is undefined, so with several target devices the one chosen as
        // ipAddress is arbitrary.
        List<String> ipAddresses = new ArrayList<String>(deviceInfoKeys.keySet());
        if (CollectionUtils.isNotEmpty(ipAddresses)) {
            ipAddress = ipAddresses.get(0);
        } else {
            NGLogger.info(logger, "There is no ipAddress of target devices");
            reportProgress(model.deliverKey(), context, jobIdKey, ipAddress, 402,
                    "resourcemanager.update.configurationfile.fail", true);
        }

        SnapShot snapshot = context.getSsMongoOpr().findByPath(model.getSnapshotPath());
        snapshot.setIpAddress(ipAddress);

        LocationProfile locationProfile = model.getLocationProfile();
        // Draft snapshot info is stored only for paths that are not user-modified. The same test
        // further down decides whether this method or the listeners send the final report.
        if (!SnapShotUtils.isUserModifiedSnapshot(model.getSnapshotPath())) {
            context.getRSCStorageManager().storeSnapShotDraftInfo(deviceInfoKeys.values(), jobId, locationProfile);
        }

        context.getResourceBackupObserver().registerBackupRequest(jobId, ipAddresses, deviceInfoKeys);

        List<SubscriptionProfile> subscriptionProfiles = new ArrayList<SubscriptionProfile>();
        SubscriptionProfile processEventProfile = SubscriptionHelper.subscript(context, ConfigAdminMessageEvent.class,
                RMEventListeners.getEditCfgFileNotifiedEventListenerTA(model.deliverKey(),
                        jobId, "updateConfigurationFile", RequestOption.Update, offset),
                null);
        SubscriptionProfile actionEventProfile = SubscriptionHelper.subscript(context, SnapshotEvent.class,
                RMEventListeners.getBackupActionEventListenerTA(jobId, offset), null);
        subscriptionProfiles.add(processEventProfile);
        subscriptionProfiles.add(actionEventProfile);

        ((Map) applyVarMap).put("SnapshotToEdit", creatDumpSnapshot(snapshot, requestKey));
        applyVarMap.put("ConfigFileContent", model.getFileContent());
        // The user-modified backup directory is fixed at /flash/working for every edit request.
        applyVarMap.put("UserModifiedBackupDir", "/flash/working");
        applyVarMap.put("MongoKey", requestKey);
        
        ClientPropertyAdapter editCfgFileClientAdapter = pmlOperations.apply("resourcemanager/Snapshot", applyVarMap,
                null, true, false);
        ComponentDescriptor comp = editCfgFileClientAdapter
                .getComponent("Action");
        Exception ex = comp.getException();

        // On a send failure both subscriptions are removed before the final 402 report, so no
        // listener outlives the failed request.
        if (ex != null) {
            NGLogger.error(logger, "Error when procesing save config file request", ex);
            unsubcript(context, subscriptionProfiles);
            reportProgress(model.deliverKey(), context, jobIdKey, ipAddress,
                    402, "resourcemanager.update.configurationfile.fail", true);
            return;
        }
        
        if (SnapShotUtils.isUserModifiedSnapshot(model.getSnapshotPath())) {
            unsubcript(context, subscriptionProfiles);
            reportProgress(model.deliverKey(), context, jobIdKey, ipAddress,
                    302,
                    "resourcemanager.update.configurationfile.success", true);
        }
        
        NGLogger.info(logger, "End save config file content " );
    }

	/**
	 * Removes each subscription on its own and ignores failures, so one failed removal does not
	 * keep the others registered.
	 */
	private void unsubcript(ResourceManagerContext context,
			List<SubscriptionProfile> subscriptionProfiles) {
		for (SubscriptionProfile profile : subscriptionProfiles) {
			try {
				SubscriptionHelper.unSubcript(profile, context);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Builds the service-side Snapshot for an edit from the stored one. The type is converted
	 * through ResourceManagerConverter, the timestamp is set to now, the last constructor argument
	 * is 0, and the given key is attached through the key setter. Any failure is logged at info
	 * level and yields null, and that null is then sent as SnapshotToEdit.
	 */
	private Snapshot creatDumpSnapshot(SnapShot snapShot, String mongoKey) {
		try {
			int snapshotType = ResourceManagerConverter.getSnapshotType(snapShot
					.getType());
			Snapshot ss = new Snapshot(snapShot.getIpAddress(), new Date(),
					snapshotType, snapShot.getVersion(),
					snapShot.getDescription(), snapShot.getPath(), 0);
			ss.setMongoDBKey(mongoKey);

			return ss;
		} catch (Exception e) {
			NGLogger.info(logger, "Failed to create dump  ");
		}
		return null;
	}

	/**
	 * Chooses vcboot.cfg for a cached device in virtual-chassis mode. Every other case gets
	 * boot.cfg, including unknown devices and lookup failures; lookup failures are also logged.
	 */
	@Override
	public String getConfigFileName(String ipAddress) {
		DiscoveryOperations discoveryOperations = null;
		try {
			discoveryOperations = ServiceFactory.instance()
					.getDiscoveryOperations();
			DiscoveryListItem discoveryListItem = discoveryOperations
					.getCachedDiscoveryItemByAnyIpAddress(ipAddress,
							DiscGetIpAddrType.UNIQUE_ONLY);
			if (discoveryListItem != null
					&& discoveryListItem.isVirtualChassisMode()) {
				return "vcboot.cfg";
			} else {
				return "boot.cfg";
			}
		} catch (Exception e) {
			NGLogger.error(logger,
					"Error when checking whether user want to edit config file of VC switch",
					e);
			return "boot.cfg";
		}
	}

	/**
	 * Reads the file list of a snapshot path and converts each DeviceImageFile into a BackupFile.
	 * A null collection and any exception both yield an empty list, so callers cannot tell an
	 * empty snapshot from a failed query.
	 */
	@Override
	public List<BackupFile> getBackupFileDetail(String ssPath) {
		List<BackupFile> backupFiles = new ArrayList<BackupFile>();
		try {
			DeviceImagesFileCollection imageFileList = this
					.getAndUpdateBackupFileDetail(ssPath, null);
			if (imageFileList != null) {
				Iterator iterator = imageFileList.iterator();
				while (iterator.hasNext()) {
					DeviceImageFile file = (DeviceImageFile) iterator.next();
					BackupFile aFile = ResourceManagerConverter
							.convertDeviceImageFileToBackupFile(file);
					backupFiles.add(aFile);
				}
			}
		} catch (Exception e) {
			NGLogger.error(logger,
					"Could not get backup detail file from ov 2500 server", e);
		}
		return backupFiles;
	}

	/**
	 * When deviceImageFileColl is null, requests the file detail of the
	 * snapshot path, otherwise sends the given collection to update it.
	 * 
	 * @param ssPath
	 * @param deviceImageFileColl
	 *            DeviceImagesFileCollection
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private DeviceImagesFileCollection getAndUpdateBackupFileDetail(
			String ssPath, DeviceImagesFileCollection deviceImageFileColl)
			throws Exception {
		if (deviceImageFileColl == null) {
			deviceImageFileColl = new DeviceImagesFileCollection();
			NGLogger.info(logger,
					"DeviceImagesFileCollection is NULL, getting file detail of snapshot path: "
							+ ssPath);
		}
		NGLogger.info(logger,
				"Sending getAndUpdateBackupFileDetail request of snapshot path: "
						+ ssPath);
		// The same "Details List" component serves as input and output. An empty collection asks
		// for details, a filled one carries updates, and the reply's value is what is returned.
		Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
		((Map) applyVarMap).put("Details List", deviceImageFileColl);
		applyVarMap.put("File Location", ssPath);

		ClientPropertyAdapter fileDetailsClientAdapter = pmlOperations.apply(
				"resourcemanager/FileDetailsList", applyVarMap, null, true,
				false);
		ComponentDescriptor compFileDetails = fileDetailsClientAdapter
				.getComponent("Details List");
		Serializable value = compFileDetails.getValue();
		// Any other value, including null, is logged and turned into null, which
		// performRestoreFile treats as a failed update.
		if (value instanceof XYAbstractCollection) {
			DeviceImagesFileCollection imageFileList = (DeviceImagesFileCollection) value;
			NGLogger.info(logger,
					"GetOrUpdateBackupFileDetail request of snapshot: "
							+ ssPath + " was performed successfully.");
			return imageFileList;
		}
		NGLogger.info(logger,
				"Server returns wrong object type for snapshot path (" + ssPath
						+ ")");
		return null;
	}

	/**
	 * Copies the checked flags from the request's file list onto the stored list. Every stored
	 * file is first reset to unchecked. The stream returns the same BackupFile objects, so both
	 * the resets and the later copies change dbSnapshot's own entries, which performRestoreFile
	 * then sends. Files are matched by name and directory. A requested file with no stored match
	 * throws, and stored files the request does not name stay unchecked. Example: stored a and b,
	 * with a request naming only a as checked, leaves a checked and b unchecked.
	 */
	private void snapShotFileDetailChanged(SnapShot snapshot,
			SnapShot dbSnapshot) throws Exception {
		List<BackupFile> dbFileDetail = ((List<BackupFile>) dbSnapshot
				.getFileDetail()).stream().map((p) -> {
			// Reset the checked flag of every stored file
			p.setFileChecked(false);
			return p;
		}).collect(Collectors.toList());

		for (BackupFile f : snapshot.getFileDetail()) {
			BackupFile dbfile = dbFileDetail
					.stream()
					.filter((p) -> p.getFileName().equals(f.getFileName())
							&& p.getDirectory().equals(f.getDirectory()))
					.findFirst().orElse(null);
			if (dbfile == null) {
				throw new Exception(String.format(
						"The file [%s] of [%s] in request is invalid.",
						f.getFileName(), f.getDirectory()));
			}
			dbfile.setFileChecked(f.isFileChecked());
		}
	}

	/*
	 * Registers the listeners for the OV2500 events, then sends the backup
	 * request to OV2500.
	 */
	@Override
    public void backupResourceFile(String deliverKey, BackupModel request, ResourceManagerContext context,
            Map<String, Object> jobIdKey) throws Exception {        
        
        NGLogger.info(logger, "Start backup resouce file " + request.getDeviceInfos());

        // The job id comes from jobIdKey's "id" and, with deliverKey, forms the request key
        // "jobId|deliverKey". The steps run in a fixed order before the single send: draft info is
        // stored, the history manager accepts the request, the backup observer registers the
        // devices, and the listeners subscribe.
        String jobId = String.valueOf(jobIdKey.get("id"));
        Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();

        // This Date is sent as the request's "Key", and its getTime() value is the config-admin
        // listener's filter, which ties events to this request.
        Date uniqueKey = SubscriptionHelper.getUniqueKey();
        String clientIpAddress = context.getClientIpAddress();

        List<BackupRestoreDeviceInfo> backupDeviceInfos = request.getDeviceInfos();
        // Keyed by IP address, so duplicate IPs collapse to the later device key. deviceArr is
        // built from the same keys, so each address is sent once.
        Map<String, String> deviceInfoKeys = new HashMap<String, String>();
        for (BackupRestoreDeviceInfo backupdeviceInfo : backupDeviceInfos) {
            deviceInfoKeys.put(backupdeviceInfo.getIpAddress(), backupdeviceInfo.getDeviceKey());
        }

        List<String> ipAddresses = new ArrayList<String>(deviceInfoKeys.keySet());
        String[] deviceArr = ipAddresses.toArray(new String[0]);
        LocationProfile locationProfile = request.getLocationProfile();
            context.getRSCStorageManager().storeSnapShotDraftInfo(
                    deviceInfoKeys.values(), jobId, locationProfile);

        context.getResourceBackupHistoryManager().acceptBackupRequest(request);
        context.getResourceBackupObserver().registerBackupRequest(jobId, ipAddresses, deviceInfoKeys);
        List<SubscriptionProfile> subscriptionProfiles = registerBackupEventListener(deliverKey, request, context,
                jobIdKey, uniqueKey);

        // The action and its sub-action map both come from the backup type. An invalid type throws
        // IllegalArgumentException out of this method at this point.
        Integer requestAction = new Integer(getBackupAction(request));
        applyVarMap.put("Action", requestAction);
        applyVarMap.put("SubActionMap", getSubActionForAosSwitch(requestAction, request));
        applyVarMap.put("Description", request.getDescription());

        applyVarMap.put("Key", uniqueKey);
        applyVarMap.put("MongoKey", jobId + "|" + deliverKey);
        applyVarMap.put("Client IpAddress", clientIpAddress);
        applyVarMap.put("BackupByMaps", false);

        applyVarMap.put("Device List", deviceArr);

        // SnapshotToEdit is null here, whereas saveEditedConfigFile fills it on the same service
        // path; BackupByMaps is always false.
        applyVarMap.put("SnapshotToEdit", null);

        ClientPropertyAdapter backupClientAdapter = pmlOperations.apply("resourcemanager/Snapshot",
                applyVarMap, null, true, false);
        ComponentDescriptor comp = backupClientAdapter.getComponent("Action");
        Exception ex = comp.getException();
        // On failure the subscriptions are removed and a final code 2 message with an empty device
        // address is sent. The method then ends normally instead of throwing.
        if (ex != null) {
            NGLogger.error(logger, "Error when processing backup request", ex);
            unsubcript(context, subscriptionProfiles);
            reportProgress(deliverKey, context, jobIdKey, "", 2, "Error when processing backup request", true);
            
        } 
        
        NGLogger.info(logger, "End backup resouce file " + request.getDeviceInfos());
    }

	/**
	 * Subscribes two listeners and returns both so they can be removed later. Snapshot events go
	 * unfiltered to the action listener for this job id and offset. Config-admin messages pass a
	 * filter built from uniqueKey.getTime(), the same value the caller sends as Key.
	 */
	private List<SubscriptionProfile> registerBackupEventListener(
			String deliverKey, BackupModel request,
			ResourceManagerContext context, Map<String, Object> jobIdKey, Date uniqueKey)
			throws Exception {
		String jobId = String.valueOf(jobIdKey.get("id"));
		int offset = (Integer)jobIdKey.get("offset");
		List<SubscriptionProfile> subscriptionProfiles = new ArrayList<SubscriptionProfile>();
		SubscriptionProfile actionEventProfile = SubscriptionHelper
				.subscript(context, SnapshotEvent.class,
						RMEventListeners.getBackupActionEventListenerTA(jobId, offset),
						null);

		SubscriptionProfile processEventProfile = SubscriptionHelper
				.subscript(context, ConfigAdminMessageEvent.class,
						RMEventListeners
								.getBackupNotifiedEventListenerTA(deliverKey,
										jobIdKey, request),
						new ConfigAdminMessageEventFilter(uniqueKey.getTime()));
		subscriptionProfiles.add(processEventProfile);
		subscriptionProfiles.add(actionEventProfile);
		return subscriptionProfiles;
	}

	/*
	 * Uses each device key as the device IP address.
	 */
	private void enrich(List<BackupRestoreDeviceInfo> list) {
		// The items are changed in place, so afterwards the request's own device infos carry the
		// device key in their IP field.
		list.stream().forEach(item -> item.setIpAddress(item.getDeviceKey()));
	}
	
    @Override
    public void upgradeFirmware(String deliverKey, int offset, UpgradeFirmwareModel request, ResourceManagerContext context) throws Exception {
        // Sends one firmware upgrade for all requested devices through SnapshotRestoreList. Device
        // keys are first copied into the IP fields and then turned into the switch list. The job
        // key is built here from the request's instance id, which must be an ObjectId, and the
        // given offset. Firmware info comes from the request or, when absent, from fwInfoRepo by
        // fwKey. Its upgrade snapshot is converted and sent as a one-element Snapshot List.
        NGLogger.info(logger, "Start backup resouce file " + request.getDeviceInfos());

        enrich(request.getDeviceInfos());
        String jobId = ((ObjectId) request.getInstanceid()).toString();
        List<String> ipAddresses = DeviceInfo.convertDeviceKeyToStringList(request.getDeviceInfos());
        String[] deviceArray = ipAddresses.toArray(new String[0]);
        Map<String, Object> jobIdKey = MessageBuilderUtil.buildSelectionKeyValue("upgrade_firmware",
                RequestOption.Assign, jobId, offset);
        FirmwareInfo firmwareInfo = request.getFirmwareInfo();
        String localPath = null;
        if (firmwareInfo == null) {
            firmwareInfo = fwInfoRepo.findByFwKey(request.getFwKey());
        }

        UpgradeImageSnapshotCollection coll = new UpgradeImageSnapshotCollection();
        UpgradeSnapshot snapshot = convertNgSnapshot2OvSnapshot(firmwareInfo.getUpgradeSnapshot());
        coll.addObject(snapshot);
        Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
        Date uniqueKey = SubscriptionHelper.getUniqueKey();
        String clientIpAddress = context.getClientIpAddress();
        Integer installAction = request.getInstallAction();

        // For any of the seven listed ISSU switch types, the requested install action is replaced
        // by 27 before it is used, both for the listener and for the request. Example: any of
        // these types requested with install action 16 is sent as 27.
        if (firmwareInfo.getSwitchType().equals("OmniSwitch9xxx-ISSU")||
        		firmwareInfo.getSwitchType().equals("OmniSwitch10K-ISSU")||
				firmwareInfo.getSwitchType().equals("OmniSwitch6900-ISSU")||
				firmwareInfo.getSwitchType().equals("OmniSwitch9900-ISSU")||
				firmwareInfo.getSwitchType().equals("OmniSwitch6865-ISSU")||
				firmwareInfo.getSwitchType().equals("OmniSwitch6850E-ISSU")||
				firmwareInfo.getSwitchType().equals("OmniSwitch6860-ISSU")
        		) {
            installAction = new Integer(27);
        }
        // The history manager accepts the request and the filtered listener subscribes before the
        // send. The listener receives the same install action that is sent as Action, and its
        // filter uses uniqueKey.getTime(), the value sent as Key.
        context.getUpgradeImageHistoryManager().acceptUpgradeRequest(request);
        SubscriptionProfile upgradeProfile = SubscriptionHelper.subscript(context, ConfigAdminMessageEvent.class,
                RMEventListeners.getUpgradeFirmwareEventListener(localPath, deliverKey, jobIdKey, installAction),
                new ConfigAdminMessageEventFilter(uniqueKey.getTime()));

        InstallUpgradeImageOptions upgradeImageOptions = new InstallUpgradeImageOptions(
                request.isUbootNIs(), request.isUpgrade62xxMasterUnitOnly(), request.getImagesDirField());

        applyVarMap.put("Action", installAction);
        applyVarMap.put("SwitchesList", deviceArray);
        applyVarMap.put("Scheduled Time", null);
        applyVarMap.put("Key", uniqueKey);
        ((Map) applyVarMap).put("Snapshot List", coll);
        applyVarMap.put("Restore Option", new Boolean(false));
        applyVarMap.put("Client IpAddress", clientIpAddress);
        applyVarMap.put("Upgrade Image List", request.getImageFileList());
        ((Map) applyVarMap).put("Upgrade Image Options", upgradeImageOptions);
        
        // This call uses the apply overload without a target argument, unlike the version queries,
        // which pass UniqueSnapshotTarget.
        ClientPropertyAdapter upgradeFirmwareAdapter = pmlOperations.apply("resourcemanager/SnapshotRestoreList",
                applyVarMap, true, false);
        ComponentDescriptor comp = upgradeFirmwareAdapter.getComponent("Action");
        Exception ex = comp.getException();
        // On failure the single subscription is removed and a final code 2 message is sent;
        // otherwise the listener reports progress later.
        if (ex != null) {
            NGLogger.error(logger, "Error when processing upgrade firmware", ex);
            unsubcript(context, Collections.singletonList(upgradeProfile));
            reportProgress(deliverKey, context, jobIdKey, "", 2, "Error when processing upgrade firmware", true);
            return;
        }
        NGLogger.info(logger, "Succeed to send upgrade request to OV2500 core service ...");
    }

	/**
	 * Copies the stored upgrade snapshot's fields into the service's UpgradeSnapshot. The
	 * unchecked-file count is not a constructor argument, so it is assigned to the public field
	 * afterwards.
	 */
	private UpgradeSnapshot convertNgSnapshot2OvSnapshot(NgUpgradeSnapshot upgradeSnapshot) throws Exception {

		UpgradeSnapshot snapshot = new UpgradeSnapshot(upgradeSnapshot.get_switchIp(), upgradeSnapshot.get_timeStamp(),
				upgradeSnapshot.get_snapShotType(), upgradeSnapshot.getSwitchTypeString(),
				upgradeSnapshot.get_xosVersion(), upgradeSnapshot.get_userLabel(), upgradeSnapshot.get_path(),
				upgradeSnapshot.get_numOfFilesSaved());

		snapshot._numOfFilesUnChecked = upgradeSnapshot.get_numOfFilesUnChecked();
		return snapshot;
	}

	/**
	 * Creates the profile through the switch-file client and sends exactly one final message,
	 * keyed by the first device info's IP; that entry must be a
	 * ResourceManagerDeviceInfoIpAddressKey. The message is 302 with the success text, or 402 with
	 * the exception message appended. The creation flag is true and the changed-file list is
	 * empty.
	 */
	@Override
	public void createSwitchFileSetProfile(Map<String, Object> jobIdKey,
			SwitchFileProfileRequestModel sfrequest,
			ResourceManagerContext context) {
		SwitchFileSetProfile profile = sfrequest.getSwitchFileProfile();
		String sfpKey = ((ResourceManagerDeviceInfoIpAddressKey) sfrequest
				.getDeviceInfos().get(0)).getIpAddress();
		String message = "Profile was successfully created!";
		int messageCode = 302;
		try {
			context.getSwitchFileOVClientOperation()
					.createOrUpdateSwitchFileSetProfile(profile, true,
							Collections.EMPTY_LIST);
		} catch (Exception e) {
			message = String.format("%s - Error: %s.",
					"Failed to create profile!", e.getMessage());
			messageCode = 402;
			logger.info(message, e);
		}
		NGMessageSetter theMsgSetter = MessageBuilderUtil
				.buildNGMessageSetter(sfrequest.deliverKey(), jobIdKey,
						messageCode, sfpKey, message);
		context.getStatusReportSender().send(theMsgSetter, true);
	}

	/**
	 * Hands deletion and all status reporting to the switch-file client, with a
	 * DefaultMessageHepler built over getProfileToBeDeleted(), so nothing is sent from this
	 * method.
	 */
	@Override
	public void deteleSwitchFileSetProfile(Map<String, Object> jobIdKey,
			SwitchFileProfileRequestModel sfrequest,
			ResourceManagerContext context) {
		MessageHepler messageHelper = new DefaultMessageHepler(
				context.getStatusReportSender(), sfrequest.getProfileToBeDeleted(),
				jobIdKey, sfrequest.deliverKey());
		context.getSwitchFileOVClientOperation().deleleSwitchFiletSetProfile(
				sfrequest.getProfileToBeDeleted(), messageHelper);
	}

	/**
	 * Reports the same way as createSwitchFileSetProfile, but passes false as the creation flag
	 * together with the request's changed-file list.
	 */
	@Override
	public void updateSwitchFileSetProfile(Map<String, Object> jobIdKey,
			SwitchFileProfileRequestModel sfrequestModel,
			ResourceManagerContext context) {
		String sfpKey = ((ResourceManagerDeviceInfoIpAddressKey) sfrequestModel
				.getDeviceInfos().get(0)).getIpAddress();
		SwitchFileSetProfile profile = sfrequestModel.getSwitchFileProfile();
		String message = "Profile was successfully updated!";
		int messageCode = 302;
		try {
			context.getSwitchFileOVClientOperation()
					.createOrUpdateSwitchFileSetProfile(profile, false,
							sfrequestModel.getChangedFiles());
		} catch (Exception e) {
			message = String.format("%s - Error message: %s.",
					"Failed to update profile!", e.getMessage());
			messageCode = 402;
			logger.info("Error when updating profile.", e);
		}
		StatusReportSender reporter = context.getStatusReportSender();
		NGMessageSetter theMsgSetter = MessageBuilderUtil.buildNGMessageSetter(
				sfrequestModel.deliverKey(), jobIdKey, messageCode, sfpKey,
				message);
		reporter.send(theMsgSetter, true);
	}

	/**
	 * Imports a profile from the switch named by the first device info's key value, cast to
	 * ResourceManagerDeviceInfoDeviceIdKey, and sends one final message. The success text is
	 * prepared first and replaced on failure.
	 */
	@Override
	public void importSwitchFiletProfile(Map<String, Object> jobIdKey,
			SwitchFileDeviceRequestModel sfrequest,
			ResourceManagerContext context) {
		String targetIP = ((ResourceManagerDeviceInfoDeviceIdKey) sfrequest.getDeviceInfos().get(0)).deviceKeyValue();
		SwitchFileSetProfile profile = sfrequest.getSwitchFileProfile();
		String message = String.format(
				"Profile %s was successfully imported from switch (%s). ",
				profile.getName(), targetIP);
		int messageCode = 302;
		try {
			context.getSwitchFileOVClientOperation().importSwitchPorfile(
					targetIP, profile, sfrequest.getUserName(), context);
		} catch (Exception e) {
			String errorMessage = e.getMessage();
			// Casting through Object lets the instanceof test compile whatever the static relation
			// between Exception and XYBatchExceptionList. When the first non-null nested exception
			// is an FtpProtocolException, the raw message is replaced by a credential message; any
			// other cause keeps e.getMessage().
			if ((Object) e instanceof XYBatchExceptionList) {
				final XYBatchExceptionList xyException = (XYBatchExceptionList) (Object) e;
				if (xyException.getNonNullExceptions().hasNext()) {
					Object first = xyException.getNonNullExceptions().next();
					if (first instanceof FtpProtocolException) {
						errorMessage = "Bad FTP/SFTP user credential";
					}
				}
			}
			message = String
					.format("Problem occurred when importing %s profile from switch (%s). Error message: %s.",
							profile.getName(), targetIP, errorMessage);
			messageCode = 402;
			logger.error("Error importing profile.", e);
		}
		StatusReportSender reporter = context.getStatusReportSender();
		NGMessageSetter theMsgSetter = MessageBuilderUtil.buildNGMessageSetter(
				sfrequest.deliverKey(), jobIdKey, messageCode, targetIP,
				message);
		reporter.send(theMsgSetter, true);
	}

	/**
	 * Assigns a profile to many switches asynchronously. A listener filtered by
	 * uniqueKey.getTime() is subscribed first, then assignProfile is called with the same time
	 * value, and the listener reports per-device results through messageHelper.
	 */
	@Override
	public void assginSwitchFiletProfile(Map<String, Object> jobIdKey,
			SwitchFileDeviceRequestModel sfrequest,
			ResourceManagerContext context) {
		List<String> ipAddresses = DeviceInfo.convertDeviceKeyToStringList(sfrequest.getDeviceInfos());
		MessageHepler messageHelper = new DefaultMessageHepler(
				context.getStatusReportSender(), ipAddresses,
				jobIdKey, sfrequest.deliverKey());
		Date uniqueKey = SubscriptionHelper.getUniqueKey();
		SubscriptionProfile subPorfile = null;
		try {
			subPorfile = SubscriptionHelper.subscript(context,
					SwitchFileSetAssignMsgEvent.class, RMEventListeners
							.getAssignSwitchFileEventListener(messageHelper),
					new SwitchFileSetAssignEventFilter(uniqueKey.getTime()));
			context.getSwitchFileOVClientOperation().assignProfile(sfrequest.getCommand(),
					sfrequest.getSwitchFileProfile(), ipAddresses,
					uniqueKey.getTime());
		} catch (Exception e) {
			// Only exceptions other than XYBatchExceptionList are handled here: the subscription
			// is removed, each device gets a 402 progress part, and a last part with code 3 closes
			// the job. For an XYBatchExceptionList nothing is reported here and the subscription
			// stays in place.
			if (!((Object) e instanceof XYBatchExceptionList)) {
				if (subPorfile != null) {
					try {
						SubscriptionHelper.unSubcript(subPorfile, context);
					} catch (Exception e1) {
					}
				}
				String message = String
						.format("Error when sending SwitchFileSetAssign Request. Error message: %s",
								e.getMessage());
				NGLogger.error(logger, message, e);
				for (String ip : ipAddresses) {
					messageHelper.reportProgressPart(ip, message,
							402);
				}
				messageHelper.reportLastPart(message, 3);
			}
		}
	}

	/**
	 * Restores stored snapshots to their devices in two stages. In the first stage, for each
	 * snapshot, the stored copy is found by device id and path, its checked flags are synced from
	 * the request, and the updated file list is pushed back to the service; any failure reports a
	 * 402 part for that device and skips it. In the second stage, unless the helper reports every
	 * device processed, one SnapshotRestoreList request carries all surviving snapshots under a
	 * filtered listener.
	 */
	@Override
	public void performRestoreFile(Map<String, Object> jobIdKey,
			RestoreRequestModel model, ResourceManagerContext context) {
		List<BackupRestoreDeviceInfo> backupDeviceInfos = model
				.getDeviceInfos();
		// Unlike the backup paths, this map goes from device key to IP, so a snapshot, which
		// carries a device id, can be resolved to the address the service needs. An unknown device
		// id gives a null address.
		Map<String, String> deviceInfoKeys = new HashMap<String, String>();
		for (BackupRestoreDeviceInfo backupdeviceInfo : backupDeviceInfos) {
			deviceInfoKeys.put(backupdeviceInfo.getDeviceKey(),
					backupdeviceInfo.getIpAddress());
		}
		MessageHepler messageHelper = new DefaultMessageHepler(
				context.getStatusReportSender(), new ArrayList<String>(
						deviceInfoKeys.values()), jobIdKey, model.deliverKey());
		logger.info("Received a restore request. Building OV2500 service request...");
		SnapshotCollection coll = new SnapshotCollection();
		model.getLocationProfile();

		context.getResourceRestoreBackupHistoryManager().acceptRestoreRequest(
				model);

		for (SnapShot snapshot : model.getSnapshots()) {
			String deviceIp = deviceInfoKeys.get(snapshot.getDeviceId());
			try {
				SnapShot dpSnapshot = context.getSsMongoOpr()
						.findByDeviceIdAndPath(snapshot.getDeviceId(),
								snapshot.getPath());
				if (snapshot.getFileDetail() == null || dpSnapshot == null) {
					throw new Exception(
							String.format(
									"Unable to find %s information or File detail is empty. Skipped it.",
									snapshot.getName()));
				}

				// Must run before the file collection is built, because it sets the checked flags
				// on the same stored BackupFile objects that the next loop walks.
				snapShotFileDetailChanged(snapshot, dpSnapshot);

				DeviceImagesFileCollection imgFilecoll = new DeviceImagesFileCollection();
				for (BackupFile bkf : dpSnapshot.getFileDetail()) {
					DeviceImageFile deviceFile = ResourceManagerConverter
							.convertBackupFileToDeviceImageFile(bkf, deviceIp);
					imgFilecoll.addObject(deviceFile);
				}

				// Each file is converted with the device IP and the whole list is sent back for
				// the snapshot's path; a null reply counts as a failure for this device.
				DeviceImagesFileCollection updatedColl = this
						.getAndUpdateBackupFileDetail(dpSnapshot.getPath(),
								imgFilecoll);
				if (updatedColl == null) {
					throw new Exception(String.format(
							"Could not update file detail of snapshot [%s].",
							dpSnapshot.getName()));
				}
				
				// The request's snapshot, not the stored one, is converted into the entry sent for
				// restore.
				Snapshot ovsnapshot = ResourceManagerConverter.ngnmsSnapShotToOldSnapShot(deviceIp, snapshot);
				coll.addObject(ovsnapshot);
				
			} catch (Exception e) {
				String msg = String
						.format("Error occured when updating snapshot file details. Error message: %s",
								e.getMessage());
				messageHelper.reportProgressPart(deviceIp, msg,
						402);
				NGLogger.error(logger, msg, e);
			}
		}

		// When the helper reports every device processed, the job is closed with a last part of
		// code 1 and no restore request is sent.
		if (messageHelper.isAllDeviceProccessed()) {
			messageHelper.reportLastPart(
					"All snashots have been ingored. End profile!",
					1);
			return;
		}

		Date uniqueKey = SubscriptionHelper.getUniqueKey();
		SubscriptionProfile subscriptionProfile = null;
		try {
			subscriptionProfile = SubscriptionHelper.subscript(context, ConfigAdminMessageEvent.class,
					RMEventListeners.getRestoreEventListener(messageHelper, model),
							new ConfigAdminMessageEventFilter(uniqueKey.getTime()));
			
			// Master-unit-only restore is turned off. Action comes from the model and Restore
			// Option from isRestoreBothDirectory.
			InstallUpgradeImageOptions upgradeImageOptions = new InstallUpgradeImageOptions();
			upgradeImageOptions.setRestoreMasterUnitOnly(false);

			String clientIpAddress = context.getClientIpAddress();

			
			Map<String, Serializable> vars = new HashMap<String, Serializable>();
			vars.put("Action", model.getAction());
			vars.put("Client IpAddress", clientIpAddress);
			((Map) vars).put("Snapshot List", coll);
			vars.put("Scheduled Time", null);
			vars.put("Key", uniqueKey);
			((Map) vars).put("Upgrade Image Options", upgradeImageOptions);
			vars.put("Restore Option",
						model.isRestoreBothDirectory());
			ClientPropertyAdapter restoreAdapter = pmlOperations.apply("resourcemanager/SnapshotRestoreList", vars,
					true, false);
			Exception restoreEx = restoreAdapter.getComponent("Action").getException();
			// An exception on the Action component is rethrown, so the catch below handles send
			// failures and service-side failures alike: it unsubscribes, sends 402 for unfinished
			// devices, and sends a last part with code 3.
			if (restoreEx != null) {
				throw restoreEx;
			}
			
			logger.info("Succeed to send restore request to OV2500 core service ...");
		} catch (Exception e) {
			String message = String.format(
					"Error when processing restore snapshot request. Error message: %s",
					e.getMessage());
			NGLogger.error(logger, message, e);
			if (subscriptionProfile != null) {
				try {
					SubscriptionHelper.unSubcript(subscriptionProfile, context);
				} catch (Exception e1) {
				}
			}
			messageHelper.reportErrorForUnfnishedDevices(message,
					402);
			messageHelper.reportLastPart(message, 3);
		}

	}

	/**
	 * Deletes stored snapshots in one request. Each requested snapshot must match a stored one by
	 * device id and path; the device IP is looked up by device id, and the stored copy is
	 * converted and tagged with "jobId|deliverKey". Mismatches and lookup errors are reported as
	 * 402 parts keyed by the snapshot path. If the helper then reports all devices processed, a
	 * last part with code 1 ends the job. Otherwise the backup observer is registered with no key
	 * map, the listeners subscribe, and Action 3 is sent.
	 */
	@Override
	public void deleteSnapshot(Map<String, Object> jobIdKey,
			DeleteSnapshotRequestModel model, ResourceManagerContext context) {
		MessageHepler messageHelper = new DefaultMessageHepler(
				context.getStatusReportSender(), DeviceInfo.convertDeviceKeyToStringList(model.getDeviceInfos()), jobIdKey,
				model.deliverKey());
		logger.info("Received a delete request. Building OV2500 service request...");
		SnapshotCollection snapshotColl = new SnapshotCollection();
		String jobId = String.valueOf(jobIdKey.get("id"));
		if (model.getSnapshots() != null) {
			for (SnapShot snapshot : model.getSnapshots()) {
				try {
					SnapShot dpSnapshot = context
							.getSsMongoOpr()
							.findByDeviceIdAndPath(snapshot.getDeviceId(),
									snapshot.getPath());
					if (dpSnapshot == null) {
						throw new Exception(
								String.format(
										"Information of snapshot path (%s) dose not match with database. Skipped it.",
										snapshot.getName()));
					}
					String deviceIp = context.getDeviceMongoOperation()
							.getDeviceIpByDeviceId(snapshot.getDeviceId());
					Snapshot ov2500SS = ResourceManagerConverter
							.ngnmsSnapShotToOldSnapShot(deviceIp, dpSnapshot);
					ov2500SS.setMongoDBKey(jobId + "|" + model.deliverKey());
					snapshotColl.addObject(ov2500SS);
				} catch (Exception e) {
					logger.error("Error when checking snapshot information", e);
					messageHelper.reportProgressPart(snapshot.getPath(),
							e.getMessage(), 402);
				}
			}
		}
		if (messageHelper.isAllDeviceProccessed()) {
			messageHelper
					.reportLastPart(
							"All snapshots have been ignored. End process!",
							1);
			return;
		}

		// Register the configuration backup observer
		context.getResourceBackupObserver().registerBackupRequest(jobId,
				DeviceInfo.convertDeviceKeyToStringList(model.getDeviceInfos()), null);

		// Starts as an empty list, so if registering the listeners itself throws, the cleanup in
		// the catch has nothing to remove.
		List<SubscriptionProfile> subscriptionProfiles = Collections.emptyList();

		Date uniquekey = SubscriptionHelper.getUniqueKey();

		try {
			subscriptionProfiles = registerDeleteSnapshotListener(jobIdKey, context, messageHelper, uniquekey);
			
			Map<String, Serializable> vars = new HashMap<String, Serializable>();
			vars.put("Action", 3);
			((Map) vars).put("Snapshot List", snapshotColl);
			vars.put("Client IpAddress", context.getClientIpAddress());
			vars.put("Key", uniquekey);
			vars.put("Scheduled Time", null);
			pmlOperations.apply(
					"resourcemanager/SnapshotRestoreList", vars,
					true, false);
			NGLogger.info(logger, "Succeed to send delele snapshot request to OV2500 core service ...");
		} catch (Exception e) {
			String message = String.format(
					"Error sending delete snapshot request. Error message: %s",
					e.getMessage());
			NGLogger.error(logger, message, e);
			unsubcript(context, subscriptionProfiles);

			messageHelper.reportErrorForUnfnishedDevices(message,
					402);
			messageHelper.reportLastPart(message, 3);
		}
	}

	/**
	 * Mirrors registerBackupEventListener. It subscribes an unfiltered snapshot-event listener for
	 * the job id and offset, plus a config-admin listener filtered by uniquekey.getTime() that
	 * reports through messageHelper. jobIdKey must carry an Integer "offset".
	 */
	private List<SubscriptionProfile> registerDeleteSnapshotListener(
			Map<String, Object> jobIdKey, ResourceManagerContext context,
			MessageHepler messageHelper, Date uniquekey) throws Exception {
		List<SubscriptionProfile> subscriptionProfiles = new ArrayList<SubscriptionProfile>();
		String jobId = String.valueOf(jobIdKey.get("id"));
		int offset = (Integer)jobIdKey.get("offset");
		SubscriptionProfile actionEventProfile = SubscriptionHelper
				.subscript(context, SnapshotEvent.class,
						RMEventListeners.getBackupActionEventListenerTA(jobId, offset),
						null);
		SubscriptionProfile processEventProfile = SubscriptionHelper
				.subscript(context, ConfigAdminMessageEvent.class,
						RMEventListeners.getDeleteSnapshotOVEventListener(messageHelper),
						new ConfigAdminMessageEventFilter(uniquekey.getTime()));
		subscriptionProfiles.add(processEventProfile);
		subscriptionProfiles.add(actionEventProfile);
		return subscriptionProfiles;
	}

	/**
	 * Builds an inventory report from live discovery data. All discovered items are indexed by IP,
	 * then each requested device is kept only if it is found and its status is not "Down"; a null
	 * status counts as not down. Each rejected device gets a non-final 402 message and is removed
	 * from the request model's own device list, so the helper and the error path see only the kept
	 * devices.
	 */
	@Override
	public void createInventoryReport(Map<String, Object> jobIdKey,
			InventoryReportModel reportModel, ResourceManagerContext context) {
		try {
			DiscoveryOperations discoveryOperations = ServiceFactory.instance()
					.getDiscoveryOperations();
			DiscoveryIterator discoveryIterator = discoveryOperations
					.getDiscoveryItems();
			// When two items share an IP, the later one replaces the earlier one in this map.
			Map<String, DiscoveryListItem> ipAddresses = new HashMap<String, DiscoveryListItem>();
			while (discoveryIterator.hasNext()) {
				DiscoveryListItem dli = discoveryIterator.next();
				ipAddresses.put(dli.getIpAddress(), dli);
			}
			List<DiscoveryListItem> discListItems = new ArrayList<DiscoveryListItem>();
			Iterator<? extends DeviceInfo> iter = reportModel.getDeviceInfos()
					.iterator();
			while (iter.hasNext()) {
				DeviceInfo deviceInfo = iter.next();
				DiscoveryListItem dli = ipAddresses.get(deviceInfo
						.deviceKeyValue());
				if (dli != null && !"Down".equals(dli.getStatus())) {
					discListItems.add(dli);
					continue;
				}
				if (dli == null) {
					logger.debug("Device {} is not existed",
							deviceInfo.deviceKeyValue());
				} else {
					logger.debug("Device {} is DOWN",
							deviceInfo.deviceKeyValue());
				}
				// Unknown or unreachable devices are reported as failed and dropped
				MessageReportUtil.reportInventoryProgress(
						reportModel.deliverKey(), jobIdKey, 402,
						deviceInfo.deviceKeyValue(), Collections.EMPTY_MAP,
						context, false);
				// Removal goes through the model's iterator, so the model's device collection must
				// support removal; the model itself is what the helper receives below.
				iter.remove();
			}
			// The report style follows isCondensed; the helper receives the filtered items and the
			// pruned model.
			if (reportModel.isCondensed()) {
				m_inventoryReportHelper.createCondensedReport(jobIdKey,
						reportModel, discListItems, context);
			} else {
				m_inventoryReportHelper.createDetailReport(jobIdKey,
						reportModel, discListItems, context);
			}
		} catch (Exception e) {
			logger.error("ERROR creating inventory report, condensed="
					+ reportModel.isCondensed(), e);
			// On any failure, each device still in the model gets a non-final 402, then a final
			// 401 carrying the message key ends the job. Devices removed above are no longer in
			// the model, so they are not reported twice.
			for (DeviceInfo deviceInfo : reportModel.getDeviceInfos()) {
				MessageReportUtil.reportInventoryProgress(
						reportModel.deliverKey(), jobIdKey, 402,
						deviceInfo.deviceKeyValue(), Collections.EMPTY_MAP,
						context, false);
			}
			Map<String, String> msgMap = new HashMap<String, String>();
			msgMap.put("message", "resourcemanager.inventory.report.create.fail");
			MessageReportUtil.reportInventoryProgress(reportModel.deliverKey(),
					jobIdKey, 401, null, msgMap, context, true);
		}
	}

	/**
	 * Stores the minimum space setting in two places: as system preference UpgradeSpace, and in
	 * the props of the RESOURCEMANAGER GlobalConfig, which is created if absent. The value is
	 * parsed through String.valueOf and then Integer.valueOf, so 500 and "500" both give 500,
	 * while a missing key becomes "null" and fails. The reply is keyed by the first device info's
	 * IP.
	 */
	@Override
	public void updateRMSetting(Map<String, Object> jobIdKey,
			UpdateRMSettingModel rmSettingModel, ResourceManagerContext context) {
		String ipAddress = ((ResourceManagerDeviceInfoIpAddressKey) rmSettingModel
				.getDeviceInfos().get(0)).getIpAddress();
		NGMessageSetter msgSetter = null;
		try {
			Integer upgradeSpace = Integer.valueOf(String
					.valueOf((Object) rmSettingModel.getConfigurationInfo()
							.get("minimumSpace")));
			ServiceFactory.instance().getPreferenceOperations()
					.writeSystemPreference("UpgradeSpace", upgradeSpace);
			GlobalConfig globalConfig = m_globalConfigRepo
					.findByModule("RESOURCEMANAGER");
			if (globalConfig == null) {
				globalConfig = new GlobalConfig();
				globalConfig.setModule("RESOURCEMANAGER");
			}
			Map<String, Object> props = globalConfig.getProps();
			props.put("minimumSpace", upgradeSpace);
			m_globalConfigRepo.save(globalConfig);
			msgSetter = MessageBuilderUtil.buildNGMessageSetter(
					rmSettingModel.deliverKey(), jobIdKey, 302, ipAddress,
					"resourcemanager.update.bmf.upgrade.success");
		} catch (Exception e) {
			logger.error("ERROR while updating RM Setting", e);
			msgSetter = MessageBuilderUtil.buildNGMessageSetter(
					rmSettingModel.deliverKey(), jobIdKey, 402, ipAddress,
					"resourcemanager.update.bmf.upgrade.fail");
			// The finally block still runs after this return, so the 402 message built just above
			// is sent as the final status. The success path sends its 302 message through the same
			// finally.
			return;
		} finally {
			context.getStatusReportSender().send(msgSetter, true);
		}
	}

	/**
	 * An inner, non-static class, so it can call the outer getVersionInfoFromServer and
	 * getBMVersionsFromServer. It works on the caller's device list in place: each check removes
	 * the devices it flags, so later checks see only the rest, and in preCheckForBackup dlis
	 * shrinks too. The device family is taken once, from the first device, and applied to all of
	 * them. The checks return lists of IPs under the string keys declared below, and the caller
	 * merges them into its report map.
	 */
	class UpgradeFirmwareValidator {
		/**
		 * Family codes returned by getDeviceType. Codes such as HAWK_DEVICE, RUSHMORE_DEVICE or
		 * TOR_DEVICE get no family-specific rule in the checks below.
		 */
		protected static final int UNKNOWN_DEVICE = 0;
		protected static final int ACCTON_V2_DEVICE = 1;
		protected static final int ACCTON_DEVICE = 2;
		protected static final int HAWK_DEVICE = 3;
		protected static final int FUJI_DEVICE = 4;
		protected static final int BOP_DEVICE = 5;
		protected static final int XOS_DEVICE = 6;
		protected static final int OS62XX_DEVICE = 7;
		protected static final int KITE1_DEVICE = 8;
		protected static final int KITE2_DEVICE = 9;
		protected static final int OTHER_BOP_DEVICE = 10;
		protected static final int ETNA_DEVICE = 11;
		protected static final int GARUDA_DEVICE = 12;
		protected static final int FUJI_2_DEVICE = 13;
		protected static final int KINGFISHER_DEVICE = 14;
		protected static final int RUSHMORE_DEVICE = 15;
		protected static final int TOR_DEVICE = 16;

		/**
		 * Keys of the result map. Each maps to a list of device IPs, except MIN_VERSION_STRING,
		 * which holds a one-element list with the minimum version text.
		 */
		private static final String OUTOFDATE_IMAGE_DEVICES = "outOfDateImgDevice";
		private static final String UNSUPPORTED_DOWNGRADE_DEVICES = "unsupportedDowngrade";
		private static final String EXCEPTION_DEVICES = "exceptionDevices";
		private static final String UNSUPPORTED_KITE_DEVICES = "unSupportedKite1Devices";
		private static final String UNKNOW_VERSION_DEVICES = "unknownVersionKites";
		private static final String BMF_UPGRADE_NEEDED_KITE_DEVICES = "bmfUpgradeNeededKites";
		private static final String UNSUPPORTED_UPGRADE_DEVICES = "unsupportedUpgrade";
		private static final String MIN_VERSION_STRING = "minVerString";

		private SoftwareVersion upgradeVersion;
		private List<DiscoveryListItem> selectedDevices;
		private int deviceType;
		private int installAction;

		public UpgradeFirmwareValidator(List<DiscoveryListItem> selectedDevices,
				SoftwareVersion upgradeVersion, int installAction) {
			this.selectedDevices = selectedDevices;
			this.upgradeVersion = upgradeVersion;
			this.installAction = installAction;
			this.deviceType = getDeviceType();
		}

		/**
		 * Classifies by the first device's system object id. Within the BOP-or-Rushmore-or-TOR
		 * group the specific family tests run in order, the first match wins, and anything
		 * unmatched becomes OTHER_BOP_DEVICE. A null or empty list gives UNKNOWN_DEVICE.
		 */
		private int getDeviceType() {
			if (selectedDevices == null || selectedDevices.isEmpty()) {
				return UNKNOWN_DEVICE;
			}

			DiscoveryListItem item = selectedDevices.get(0);

			if (DeviceInfoManager.isAccton6300_24Device(item.getSysObjectId())) {
				return ACCTON_V2_DEVICE;
			} else if (DeviceInfoManager
					.isAcctonDevice(item.getSysObjectId())) {
				return ACCTON_DEVICE;
			} else if (DeviceInfoManager.isAlcatelBopOrRushmoreOrTOR(item.getSysObjectId())) {
				if (DeviceInfoManager.isAlcatelHawkDevice(item.getSysObjectId())) {
					return HAWK_DEVICE;
				} else if (DeviceInfoManager.isAlcatelOS9XX2Device(item.getSysObjectId())) {
					return FUJI_2_DEVICE;
				} else if (DeviceInfoManager.isAlcatelOS9XXXDevice(item.getSysObjectId())) {
					return FUJI_DEVICE;
				} else if (DeviceInfoManager.isAlcatelKiteIDevice(item.getSysObjectId())) {
					return KITE1_DEVICE;
				} else if (DeviceInfoManager.isAlcatelKiteIIDevice(item.getSysObjectId())) {
					return KITE2_DEVICE;
				} else if (DeviceInfoManager.isAlcatelEtnaDevice(item.getSysObjectId())) {
					return ETNA_DEVICE;
				} else if (DeviceInfoManager.isAlcatelGarudaDevice(item.getSysObjectId())) {
					return GARUDA_DEVICE;
				} else if (DeviceInfoManager.isAlcatelKingfisherDevice(item.getSysObjectId())) {
					return KINGFISHER_DEVICE;
				} else if (DeviceInfoManager.isAlcatelRushmoreDevice(item.getSysObjectId())) {
					return RUSHMORE_DEVICE;
				} else if (DeviceInfoManager.isAlcatelTORDevice(item.getSysObjectId())) {
					return TOR_DEVICE;
				} else {
					return OTHER_BOP_DEVICE;
				}
			} else if (DeviceInfoManager.isXylanDevice(item
					.getSysObjectId())) {
				return XOS_DEVICE;
			} else if (DeviceInfoManager
					.isOS62XXDevice(item.getSysObjectId())) {
				return OS62XX_DEVICE;
			}
			return UNKNOWN_DEVICE;
		}

		/**
		 * 
		 * @return return a map with different types of devices that need
		 *         to be removed from the list
		 * @throws Exception
		 */
		public Map<String, List<String>> validateUpgradeFirmware()
				throws Exception {
			Map<String, List<String>> messageMap = new HashMap<String, List<String>>();
			// Version rows are fetched once and shared by every check. The version branches need
			// an exact match: the unsupported-upgrade check and the image check run only for an
			// upgrade version equal to (6,1,3,1), and the KITE1_DEVICE check only for one equal to
			// (6,1,2,3). When the first device passes the BOP check, the downgrade check runs for
			// any version. The exception check runs for all families.
			Map<String, XYObject> versionInfoMap = getVersionInfoFromServer(selectedDevices);
			
			if (DeviceInfoManager.isAlcatelBOPDevice(selectedDevices.get(0)
					.getSysObjectId())) {
				if (compareAOSVersion(upgradeVersion, 6, 1, 3, 1) == 0) {
					Map<String, List<String>> unsupportedUpgrade = checkForUnsupportedUpgrade(versionInfoMap);
					messageMap.putAll(unsupportedUpgrade);

					// Install action 16 also flags devices whose running image is older than the
					// fixed reference version and lists them under outOfDateImgDevice.
					if (this.installAction == 16) {
						List<String> outOfDateImgDevice = ensureImageUpToDate(versionInfoMap);
						messageMap.put(OUTOFDATE_IMAGE_DEVICES, outOfDateImgDevice);
					}
				} else {
					if (compareAOSVersion(upgradeVersion, 6, 1, 2, 3) == 0) {
						if (this.deviceType == KITE1_DEVICE) {
							Map<String, List<String>> upsupportedKiteUgrade = checkForKite1UpgradeSupport(versionInfoMap);
							messageMap.putAll(upsupportedKiteUgrade);
						}
					}
				}

				List<String> unsupportedDowngrade = checkForDowngradeSupport(versionInfoMap);
				messageMap.put(UNSUPPORTED_DOWNGRADE_DEVICES, unsupportedDowngrade);
			}
			// Runs last, over whatever devices the earlier checks left, so a device already
			// flagged for a version problem is not listed again for an exception.
			List<String> exceptionDevices = checkForExceptions(versionInfoMap);
			messageMap.put(EXCEPTION_DEVICES, exceptionDevices);

			return messageMap;
		}

		/**
		 * A negative releaseNo ignores the release number.
		 * 
		 * @return 1 if newer, 0 if equal, -1 if older than the given version
		 */
		private int compareAOSVersion(SoftwareVersion softwareVersion,
				int majorVer, int minorVer, int maintVer, int releaseNo) {
			// Compares field by field, major first, and returns 1 at the first larger field; a
			// smaller field, including the release when it counts, falls through to -1. Example:
			// getters giving 6,1,3,5 against (6,1,3,1) return 1, getters giving 6,1,2,9 return -1,
			// and getters giving 6,1,3,0 with releaseNo -1 return 0.
			int majorVersion = softwareVersion.getMajorVersion();
			int minorVersion = softwareVersion.getMinorVersion();
			int maintenanceVersion = softwareVersion.getMaintenance();
			int releaseNumber = softwareVersion.getReleaseNo();

			if (majorVersion > majorVer) {
				return 1;
			} else if (majorVersion == majorVer) {
				if (minorVersion > minorVer) {
					return 1;
				} else if (minorVersion == minorVer) {
					if (maintenanceVersion > maintVer) {
						return 1;
					} else if (maintenanceVersion == maintVer) {
						if (releaseNo < 0) {
							return 0;
						} else {
							if (releaseNumber > releaseNo) {
								return 1;
							} else if (releaseNumber == releaseNo) {
								return 0;
							}
						}
					}
				}
			}

			return -1;
		}

		/**
		 * @param versionInfoMap
		 * @throws Exception
		 */
		private List<String> ensureImageUpToDate(
				Map<String, XYObject> versionInfoMap) throws Exception {
			// Lists and removes devices whose running version is below the fixed reference
			// version, compared by compareTo with its flag set to true. Devices with no version
			// row, or with an empty version string, stay selected.
			List<String> imageUpgradeNeededDevices = new ArrayList<String>();
			for (Iterator<DiscoveryListItem> it = selectedDevices.iterator(); it
					.hasNext();) {
				DiscoveryListItem discItem = (DiscoveryListItem) it.next();
				String ipAddress = discItem.getIpAddress();
				XYObject obj = versionInfoMap.get(ipAddress);

				if (obj != null) {
					String workingVersion = (String) obj.getValue("Version");
					// Ignore empty version string.
					if (!workingVersion.equals("")) {
						SoftwareVersion switchVersion = SoftwareVersion
								.getInstance(workingVersion);
						if (switchVersion.compareTo(SoftwareVersion
								.getInstance("6.1.3.100.R01"), true) < 0) {
							imageUpgradeNeededDevices.add(discItem
									.getIpAddress());
							it.remove();
						}
					}
				}
			}

			return imageUpgradeNeededDevices;
		}

		/**
		 * Runs in two passes for KITE1_DEVICE upgrades. In the first pass, devices running below
		 * the fixed minimum are listed as unsupported and removed, while those at or above it but
		 * below (6,1,2,3) are queued for a bootrom/miniboot check when the install action is 6. In
		 * the second pass, one query fetches those versions. A device with either version missing
		 * is listed as unknown, one with either version below (6,1,2,3) is listed under
		 * bmfUpgradeNeededKites, and both kinds are removed. A device with no row stays selected.
		 */
		private Map<String, List<String>> checkForKite1UpgradeSupport(
				Map<String, XYObject> versionInfoMap) throws Exception {
			List<String> unSupportedKite1Devices = new ArrayList<String>();
			List<DiscoveryListItem> bmfCheckRequiredKites = new ArrayList<DiscoveryListItem>();
			List<String> unknownVersionKites = new ArrayList<String>();
			List<String> bmfUpgradeNeededKites = new ArrayList<String>();
			Map<String, List<String>> messageMap = new HashMap<String, List<String>>();

			for (Iterator<DiscoveryListItem> it = selectedDevices.iterator(); it
					.hasNext();) {
				DiscoveryListItem discItem = (DiscoveryListItem) it.next();
				String ipAddress = discItem.getIpAddress();
				XYObject obj = versionInfoMap.get(ipAddress);

				if (obj != null) {
					String workingVersion = (String) obj.getValue("Version");
					// Ignore empty version string.
					if (!workingVersion.equals("")) {
						SoftwareVersion switchVersion = SoftwareVersion
								.getInstance(workingVersion);

						if (switchVersion.compareTo(SoftwareVersion
								.getInstance("5.3.1.255.R02")) < 0) {
							unSupportedKite1Devices.add(discItem
									.getIpAddress());
							it.remove();
						} else {
							if (compareAOSVersion(switchVersion, 6, 1, 2, 3) < 0) {
								if (this.installAction == 6) {
									bmfCheckRequiredKites.add(discItem);
								}
							}
						}
					}
				}
			}

			messageMap.put(UNSUPPORTED_KITE_DEVICES, unSupportedKite1Devices);

			if (bmfCheckRequiredKites.size() > 0) {
				Map<String, BootromMinibootVersion> versionMap = getBMVersionsFromServer(bmfCheckRequiredKites);
				for (DiscoveryListItem bmfCheckRequiredKite : bmfCheckRequiredKites) {
					String ipAddress = bmfCheckRequiredKite.getIpAddress();
					BootromMinibootVersion bmVersion = (BootromMinibootVersion) versionMap
							.get(ipAddress);

					if (bmVersion != null) {
						String bootromVer = bmVersion.getBootromVersion();
						String minibootVer = bmVersion.getMinibootVersion();

						if (bootromVer == null || minibootVer == null) {
							unknownVersionKites.add(ipAddress);
							// List.remove by object is used because this loop walks the queued
							// list, not selectedDevices, so no iterator over the selection is
							// open.
							selectedDevices.remove(bmfCheckRequiredKite);
						} else {
							SoftwareVersion bootromVersion = SoftwareVersion
									.getInstance(bootromVer);
							SoftwareVersion minibootVersion = SoftwareVersion
									.getInstance(minibootVer);

							if (compareAOSVersion(bootromVersion, 6, 1, 2, 3) < 0
									|| compareAOSVersion(minibootVersion, 6, 1, 2, 3) < 0) {
								bmfUpgradeNeededKites.add(ipAddress);
								selectedDevices.remove(bmfCheckRequiredKite);
							}
						}
					}
				}
			}

			messageMap.put(UNKNOW_VERSION_DEVICES, unknownVersionKites);
			messageMap.put(BMF_UPGRADE_NEEDED_KITE_DEVICES, bmfUpgradeNeededKites);

			return messageMap;
		}

		/**
		 * @param versionInfoMap
		 * @throws Exception
		 */
		private List<String> checkForDowngradeSupport(
				Map<String, XYObject> versionInfoMap) throws Exception {
			// Flags devices that cannot go down to an older version. A minimum version is set only
			// for the six families in the switch, and devices are listed and removed only when the
			// upgrade version is below that minimum. Install action 6 fixes the start version and
			// ignores the build number of the running version, while action 16 uses
			// family-specific start versions. Example: FUJI_DEVICE with action 6 compares against
			// its family minimum with the build ignored, then lists devices running the action-6
			// start version.
			List<String> devices = new ArrayList<String>();
			SoftwareVersion minVersion = null;
			SoftwareVersion startVersion = null;
			boolean ignoreBuildNumInCurVer = false;
			boolean ignoreBuildNumInUpgradeVer = false;

			if (this.installAction == 6) {
				startVersion = SoftwareVersion.getInstance("6.1.3.100.R01");
				ignoreBuildNumInCurVer = true;
			}

			switch (this.deviceType) {
			case FUJI_DEVICE:
				if (this.installAction == 16) {
					startVersion = SoftwareVersion.getInstance("6.1.1.167.R02");
					minVersion = SoftwareVersion.getInstance("6.1.1.632.R01");
				} else {
					minVersion = SoftwareVersion.getInstance("6.1.1.100.R01");
					ignoreBuildNumInUpgradeVer = true;
				}
				break;

			case KITE1_DEVICE:
				if (this.installAction == 16) {
					startVersion = SoftwareVersion.getInstance("6.1.2.49.R03");
					minVersion = SoftwareVersion.getInstance("5.3.1.91.R02");
				} else {
					minVersion = SoftwareVersion.getInstance("5.3.1.255.R02");
				}
				break;

			case KITE2_DEVICE:
				if (this.installAction == 16) {
					startVersion = SoftwareVersion.getInstance("6.1.3.601.R01");
					minVersion = SoftwareVersion.getInstance("6.1.2.49.R03");
				} else {
					minVersion = SoftwareVersion.getInstance("6.1.2.100.R01");
					ignoreBuildNumInUpgradeVer = true;
				}
				break;

			case ETNA_DEVICE:
				if (this.installAction == 16) {
					startVersion = SoftwareVersion.getInstance("6.3.2.100.R01");
					minVersion = SoftwareVersion.getInstance("6.3.2.100.R01");
				} else {
					minVersion = SoftwareVersion.getInstance("6.3.2.100.R01");
					ignoreBuildNumInUpgradeVer = true;
				}

				break;

			case GARUDA_DEVICE:
				if (this.installAction == 16) {
					startVersion = SoftwareVersion.getInstance("6.3.3.90.R01");
					minVersion = SoftwareVersion.getInstance("6.3.3.90.R01");
				} else {
					minVersion = SoftwareVersion.getInstance("6.3.3.90.R01");
					ignoreBuildNumInUpgradeVer = true;
				}

				break;

			case KINGFISHER_DEVICE:
				if (this.installAction == 16) {
					startVersion = SoftwareVersion.getInstance("6.6.1.100.R01");
					minVersion = SoftwareVersion.getInstance("6.6.1.100.R01");
				} else {
					minVersion = SoftwareVersion.getInstance("6.6.1.100.R01");
					ignoreBuildNumInUpgradeVer = true;
				}

				break;
			}

			// Nothing is listed for families without a minimum, or when the upgrade version is at
			// or above it.
			if (minVersion != null && upgradeVersion.compareTo(minVersion, ignoreBuildNumInUpgradeVer) < 0) {
				devices = getDeviceListForGivenVersion(versionInfoMap, startVersion,
						ignoreBuildNumInCurVer);
			}

			return devices;
		}

		/**
		 * @param versionInfoMap
		 * @param currentVersion
		 * @throws Exception
		 */
		private List<String> getDeviceListForGivenVersion(
				Map<String, XYObject> versionInfoMap, SoftwareVersion currentVersion,
				boolean ignoreBuildNo) throws Exception {
			// For install action 6, the running version must equal the given version, with the
			// build optionally ignored. For any other action, one bootrom/miniboot query covers
			// all remaining devices, and a device is listed when both its bootrom and miniboot
			// versions are at or above the given version. A missing row or an empty version leaves
			// a device selected.
			List<String> devices = new ArrayList<String>();

			if (this.installAction == 6) {
				for (Iterator<DiscoveryListItem> it = selectedDevices.iterator(); it.hasNext();) {
					DiscoveryListItem discItem = (DiscoveryListItem) it.next();
					String ipAddress = discItem.getIpAddress();
					XYObject obj = versionInfoMap.get(ipAddress);

					if (obj != null) {
						String workingVersion = (String) obj.getValue("Version");
						// Ignore empty version string.
						if (!workingVersion.equals("")) {
							SoftwareVersion switchVersion = SoftwareVersion
									.getInstance(workingVersion);

							if (switchVersion.compareTo(currentVersion,ignoreBuildNo) == 0) {
								devices.add(discItem.getIpAddress());
								it.remove();
							}
						}
					}
				}
			} else {
				Map<String, BootromMinibootVersion> versionMap = getBMVersionsFromServer(selectedDevices);
				for (Iterator<DiscoveryListItem> it = selectedDevices.iterator(); it.hasNext();) {
					DiscoveryListItem discItem = (DiscoveryListItem) it.next();
					String ipAddress = discItem.getIpAddress();
					BootromMinibootVersion bmVersion = (BootromMinibootVersion) versionMap.get(ipAddress);

					if (bmVersion != null) {
						String bootromVer = bmVersion.getBootromVersion();
						String minibootVer = bmVersion.getMinibootVersion();

						if (bootromVer != null && !bootromVer.equals("") && minibootVer != null && !minibootVer.equals("")) {
							SoftwareVersion bootromVersion = SoftwareVersion.getInstance(bootromVer);
							SoftwareVersion minibootVersion = SoftwareVersion.getInstance(minibootVer);

							if (bootromVersion.compareTo(currentVersion) >= 0 && minibootVersion.compareTo(currentVersion) >= 0) {
								devices.add(discItem.getIpAddress());
								it.remove();
							}
						}
					}
				}
			}

			return devices;
		}

		/**
		 * @param versionInfoMap
		 * @throws Exception
		 */
		private Map<String, List<String>> checkForUnsupportedUpgrade(
				Map<String, XYObject> versionInfoMap) throws Exception {
			// Each family with a floor gets a minimum version string. A string containing XXX has
			// it replaced by 100 for parsing and is compared with the ignore flag set to true.
			// Example: FUJI_DEVICE gives "6.1.1.XXX.R01", parsed as "6.1.1.100.R01" and compared
			// with the flag true, while KITE1_DEVICE's string has no placeholder, so its flag
			// stays false. Devices running below the floor are listed and removed.
			Map<String, List<String>> tempMap = new HashMap<String, List<String>>();
			List<String> unsupportedDevices = new ArrayList<String>();
			String minVerString = null;

			switch (this.deviceType) {
			case FUJI_DEVICE:
				minVerString = "6.1.1.XXX.R01";
				break;

			case KITE1_DEVICE:
				minVerString = "5.3.1.255.R02";
				break;

			case KITE2_DEVICE:
				minVerString = "6.1.2.XXX.R01";
				break;

			case OTHER_BOP_DEVICE:
				minVerString = "5.1.5.XXX.R03";
				break;
				
			case ETNA_DEVICE:
				minVerString = "6.3.2.XXX.R01";
				break;
				
			case GARUDA_DEVICE:
				minVerString = "6.3.3.XXX.R01";
				break;
	
			case FUJI_2_DEVICE:
				minVerString = "6.4.1.XXX.R01";
				break;

			case KINGFISHER_DEVICE:
				minVerString = "6.6.1.XXX.R01";
				break;
			}

			if (minVerString != null) {
				boolean ignoreBuildNo = false;
				if (minVerString.indexOf("XXX") != -1) {
					ignoreBuildNo = true;
				}

				SoftwareVersion minVersion = SoftwareVersion
						.getInstance(minVerString.replace("XXX", "100"));

				for (Iterator<DiscoveryListItem> it = selectedDevices.iterator(); it
						.hasNext();) {
					DiscoveryListItem discItem = (DiscoveryListItem) it.next();
					String ipAddress = discItem.getIpAddress();
					XYObject obj = versionInfoMap.get(ipAddress);

					if (obj != null) {
						String workingVersion = (String) obj.getValue("Version");
						// Ignore empty version string.
						if (!workingVersion.equals("")) {
							SoftwareVersion switchVersion = SoftwareVersion
									.getInstance(workingVersion);

							if (switchVersion.compareTo(minVersion,
									ignoreBuildNo) < 0) {
								unsupportedDevices.add(discItem.getIpAddress());
								it.remove();
							}
						}
					}
				}
			}

			tempMap.put(UNSUPPORTED_UPGRADE_DEVICES, unsupportedDevices);
			// The raw string is returned with its placeholder; for families without a floor the
			// one-element list holds null.
			tempMap.put(MIN_VERSION_STRING, Arrays.asList(new String[] { minVerString }));

			return tempMap;
		}

		/**
		 * Lists each device whose version row carries an exception, as "ip=message" followed by a
		 * newline, and removes it; devices without a row are kept.
		 */
		private List<String> checkForExceptions(
				Map<String, XYObject> versionInfoMap) {
			List<String> exceptionDevices = new ArrayList<String>();
			for (Iterator<DiscoveryListItem> it = selectedDevices.iterator(); it
					.hasNext();) {
				DiscoveryListItem discItem = (DiscoveryListItem) it.next();
				String ipAddress = discItem.getIpAddress();
				XYObject obj = versionInfoMap.get(ipAddress);

				if (obj != null) {
					Exception e = (Exception) obj.getValue("Exception");
					if (e != null) {
						exceptionDevices.add(ipAddress + "=" + e.getMessage() + "\n");
						it.remove();
					}
				}
			}

			return exceptionDevices;
		}
	}

	@Override
	public void collectSupportInfo(String deliverKey,
			Map<String, Object> jobIdKey, CollectSupportInfoModel sfrequest,
			ResourceManagerContext context) throws Exception {
		// Sends one support-info collection request (Action 29) for the selected device ids. A
		// listener for CollectSupportInfoMsgEvent is subscribed with no filter, and the
		// subscription's event ids are sent with the request as SubscriptID and SubscribeID. An
		// exception on the Action component is rethrown into the same catch as send failures.
		Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
		SubscriptionHelper.getUniqueKey();
		String clientIpAddress = context.getClientIpAddress();
		List<String> ipAddresses = sfrequest.getSelectedDeviceIds();
		MessageHepler messageHelper = new DefaultMessageHepler(
				context.getStatusReportSender(), ipAddresses,
				jobIdKey, sfrequest.deliverKey());
		SubscriptionProfile subPorfile = null;
		try {
			subPorfile = SubscriptionHelper.subscript(context,
					CollectSupportInfoMsgEvent.class,
					RMEventListeners.getCollectSupportInfoEventListener(messageHelper),
					null);
			String jobId = String.valueOf(jobIdKey.get("id"));
			String[] deviceArr = ipAddresses.toArray(new String[0]);
            applyVarMap.put("Action", 29);
			// The Key sent here is a fresh unique key, and no listener filter is built from it.
			applyVarMap.put("Key", SubscriptionHelper.getUniqueKey());
			applyVarMap.put("MongoKey", jobId + "|"
					+ deliverKey);
			applyVarMap.put("Client IpAddress", clientIpAddress);
			applyVarMap
					.put("BackupByMaps",
							false);

			applyVarMap.put("Device List", deviceArr);
			applyVarMap.put("options",
					getCollectOptions(sfrequest));

			applyVarMap.put("SubscriptID",
					subPorfile.getSubscriptionEventId());

			applyVarMap.put("SubscribeID",
					subPorfile.getSubscriberEventId());

			ClientPropertyAdapter backupClientAdapter = pmlOperations.apply(
					"resourcemanager/Snapshot", applyVarMap, null, true, false);
			Exception actionEx = backupClientAdapter.getComponent("Action").getException();
			if (actionEx != null) {
				throw actionEx;
			}
		} catch (Exception e) {
			// As in assginSwitchFiletProfile, an XYBatchExceptionList is neither reported nor
			// unsubscribed here. Any other failure removes the listener, sends 402 for each
			// device, and closes the job with code 3.
			if (!((Object) e instanceof XYBatchExceptionList)) {
				if (subPorfile != null) {
					try {
						SubscriptionHelper.unSubcript(subPorfile, context);
					} catch (Exception e1) {
					}
				}

				String message = String
						.format("Error when sending CollectSupportInfo Request. Error message: %s",
								e.getMessage());
				NGLogger.error(logger, message, e);
				for (String ip : ipAddresses) {
					messageHelper.reportProgressPart(ip, message,
							402);
				}
				messageHelper.reportLastPart(message,
						3);
			}
		}
	}

	/**
	 * Option names follow the flags in a fixed order: "log" for swlog files, then "cfg" for CFD
	 * files, then any tech-support selections as given. Example: swlog on, CFD off and selections
	 * ["a"] give ["log","a"]; with nothing selected the array is empty.
	 */
	private String[] getCollectOptions(CollectSupportInfoModel sfrequest) {
		List<String> options = new ArrayList<String>();
		if (sfrequest.isCollectSwlogFiles()) {
			options.add("log");
		}
		if (sfrequest.isCollectCFDFiles()) {
			options.add("cfg");
		}
		if (sfrequest.getSelectTechSupport() != null) {
			options.addAll(sfrequest.getSelectTechSupport());
		}
		return options.toArray(new String[0]);
	}

	
}
