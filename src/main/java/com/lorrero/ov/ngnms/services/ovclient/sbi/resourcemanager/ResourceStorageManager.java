/*
 * Keeps backup snapshot records in Mongo and mirrors each completed snapshot as a soft link under
 * the application file server. A backup request first stores one draft record per device, with
 * persisted false and the request key. When a switch reports a finished backup, storeSnapShot
 * finds that device's draft, fills it from the reported snapshot and writes it back. It then
 * records history, applies the retention policy, creates the link and sends a progress status
 * through the context's StatusReportSender. The context's backup observer maps the request key and
 * address to a device id and decides whether the status is final; update and delete methods find
 * records by path.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.alcatel.ov1.resourcemanager.shared.Snapshot;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;
import com.lorrero.ov.ngnms.ovnotification.domain.constants.Severity;
import com.lorrero.ov.ngnms.ovnotification.domain.model.NotificationObject;
import com.lorrero.ov.ngnms.ovnotification.domain.vo.NotificationVO;
import com.lorrero.ov.ngnms.resourcemanager.client.util.ResourceManagerSoftLinkUtils;
import com.lorrero.ov.ngnms.resourcemanager.shared.dbaccess.SnapshotMongoOperation;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupFile;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.LocationProfile;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SnapShot;
import com.lorrero.ov.ngnms.resourcemanager.shared.object.BackupUnitKey;
import com.lorrero.ov.ngnms.services.ovclient.sbi.ovnotification.NotificationPublisher;
import com.lorrero.ov.ngnms.taskexecutor.request.RequestOption;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class ResourceStorageManager {
	protected static Logger _logger = LoggerFactory.getLogger(ResourceStorageManager.class);
	/**
	 * Folder name placed between the CLI user and the relative snapshot path in every soft-link
	 * path.
	 */
	private static String switchBackupFolder = "switchBackups";
	
	/**
	 * Read from the environment once per instance. createSoftLinkFor calls endsWith on it outside
	 * its try block, so it must be non-null, from the environment or setStorageDir, before a
	 * snapshot is stored.
	 */
	protected String storageDir = System.getenv("OV2500_HOME");
	/**
	 * If NG_HOME is unset, string concatenation yields the literal prefix "null/data/file_server".
	 */
	protected String appServerFileDir = System.getenv("NG_HOME") + "/data/file_server";
	protected SnapshotMongoOperation<SnapShot> ssMongoOpr;
	private DeviceRepository deviceRepository;
	
	public DeviceRepository getDeviceRepository()
    {
        return deviceRepository;
    }

    public void setDeviceRepository(DeviceRepository deviceRepository)
    {
        this.deviceRepository = deviceRepository;
    }

    /**
	 * @return the ssMongoOpr
	 */
	public SnapshotMongoOperation<SnapShot> getSsMongoOpr() {
		return ssMongoOpr;
	}

	/**
	 * @param ssMongoOpr the ssMongoOpr to set
	 */
	public void setSsMongoOpr(
			SnapshotMongoOperation<SnapShot> ssMongoOpr) {
		this.ssMongoOpr = ssMongoOpr;
	}

	/**
	 * @return the storageDir
	 */
	public String getStorageDir() {
		return storageDir;
	}

	/**
	 * @param storageDir the storageDir to set
	 */
	public void setStorageDir(String storageDir) {
		this.storageDir = storageDir;
	}

	/**
	 * @return the appServerFileDir
	 */
	public String getAppServerFileDir() {
		return appServerFileDir;
	}

	/**
	 * @param appServerFileDir the appServerFileDir to set
	 */
	public void setAppServerFileDir(String appServerFileDir) {
		this.appServerFileDir = appServerFileDir;
	}

	public void storeSnapShotDraftInfo(Collection<String> deviceIds, String uniqueKey, LocationProfile locationProfile) {
		List<SnapShot> snapshots = new ArrayList<SnapShot> ();
		for (String deviceId : deviceIds) {
			snapshots.add(buildDraftSnapshot(deviceId, uniqueKey, locationProfile));
		}
		// CollectionUtils.isEmpty is true for an empty list, so no insert is attempted when there
		// are no device ids.
		if(!CollectionUtils.isEmpty(snapshots)) {
			ssMongoOpr.insert(snapshots);
		}
		
	}

	public void storeSnapShot(Snapshot ss, ResourceManagerContext context) {
		String ipAddress = ss.getSwitchId();
		// The cast requires the reported snapshot to be an OtherSnapshot, which supplies the
		// deliver key and offset used for status reporting; any other Snapshot type throws
		// ClassCastException here.
		OtherSnapshot otherSnapshot = (OtherSnapshot) ss;
		String requestKey = ss.getMongoDBKey();
		String deliverKey = otherSnapshot.getDeliverKey();
		int offset = otherSnapshot.getOffset();
		String deviceId = context.getResourceBackupObserver().getDeviceIdMapWith(requestKey, ipAddress);
		
		// Only the draft found for this device id and request key is completed. If none is found
		// the method does nothing: no history, retention, link or status, and the observer is not
		// unregistered.
		SnapShot snapshot = ssMongoOpr.findNonePersistentOne(deviceId, requestKey);
		if (snapshot != null) {
			snapshot.setIpAddress(ipAddress);
			List<BackupFile> fileDetails = context.getResourceMangerOpr().getBackupFileDetail(ss.getPath());

			updateSnapShotInfo(ss, snapshot);
			snapshot.setBootFileName(context.getResourceMangerOpr().getConfigFileName(ipAddress));
			snapshot.setFileDetail(fileDetails);

			ssMongoOpr.update(snapshot);

			context.getResourceBackupHistoryManager().backupSuccess(deviceId, "Backed up successfully", snapshot.getDate());
			
			context.getBackupRetentionAgent().performePolicy(new BackupUnitKey(deviceId));

			createSoftLinkFor(snapshot);

			// The status for this unit is sent as final only when unregisterAUnitOfARequest
			// returns 0 for this request key and address.
			boolean finalFlag = (context.getResourceBackupObserver().unregisterAUnitOfARequest(requestKey, ipAddress) == 0);
			reportProgress(deliverKey, offset, context, snapshot, 302,
					String.format("Add backup for device %s successfully ", ss.getSwitchId()), finalFlag);
		}
	}

	protected void reportNotification(String deliverKey, int offset, ResourceManagerContext context, SnapShot snapshot,
			int eventCode) throws NGMessagingException {
		// A snapshot whose address has no device record fails with NullPointerException at
		// device.getName(). The appId appends a random UUID to the notification name, so each
		// published notification gets a distinct id.
		Device device = deviceRepository.findByIpAddress(snapshot.getIpAddress());
		NotificationObject data = new NotificationObject();
		data.setAgentIp(snapshot.getIpAddress());
		data.setAppName("ResourceManager");
		data.setAgentName(device.getName());
		data.setFunctionName("resourceManagerBackup");
		data.setName("resourceManagerBackupSuccess");
		data.setLastUpdatedBy(MultiTenancyUtils.getTenantId());
		data.setDescription(String.format("Add backup for device %s successfully ", snapshot.getIpAddress()));
		data.setSeverity(Severity.NORMAL);
		data.setAppId(data.getName() + UUID.randomUUID().toString());

		NotificationPublisher notificationPublisher = context.getNotificationPublisher();

		NotificationVO voObject = RMEventListeners.objectMapper.convertValue(data,NotificationVO.class);
		NGMessage message = new NGMessage(data);
		notificationPublisher.send(message);
	}

	private void createSoftLinkFor(SnapShot snapshot) {
		String snapshotPath = snapshot.getPath();
		// Joins storageDir and the relative snapshot path, adding a separator only when storageDir
		// lacks a trailing one. Link failures below are logged, not thrown, so storeSnapShot still
		// goes on to report progress.
		String snapShotFullPath = new StringBuffer(storageDir).append(
				storageDir.endsWith(File.separator) ? "" : File.separator).append(snapshotPath).toString();

		String soflLikePath = buildSoftLinkPathForBackup(snapshotPath);
		try {
			ResourceManagerSoftLinkUtils.createSoftLink(snapShotFullPath, soflLikePath);
		} catch (Exception e) {
			_logger.warn("Fail to create sofl link to snaphot " + snapshotPath, e);
		}

	}

	/**
	 * Removes everything from "data/" through the last "resourcemanager/snapshots/", because
	 * [\s\S]* is greedy, and puts the remainder under the tenant, CLI user and switchBackups
	 * folders. For example, "data/t1/resourcemanager/snapshots/sw1/b1" becomes
	 * appServerFileDir/tenant/user/switchBackups/sw1/b1. deleteSnapShot uses the same builder, so
	 * the link it removes has the same path as one created here.
	 */
	private String buildSoftLinkPathForBackup(String snapshotPath) {
		return appServerFileDir+File.separator+MultiTenancyUtils.getTenantId() 
			+File.separator+System.getenv("OV_CLI_USER")+File.separator+
				switchBackupFolder+File.separator+snapshotPath.replaceAll("(data\\/)[\\s\\S]*(resourcemanager\\/snapshots\\/)", "");
	}

	/**
	 * These convenience overloads pass finalFlag false. A String argument binds to the String
	 * overload at compile time, and any other object binds to the Object overload.
	 */
	protected void reportProgress(String deliverKey, int offset, ResourceManagerContext context, SnapShot snapshot,
			int eventCode, String massge) {
		reportProgress(deliverKey, offset, context, snapshot, eventCode, massge, false);
	}
	
	protected void reportProgress(String deliverKey, int offset, ResourceManagerContext context, SnapShot snapshot,
			int eventCode, Object data) {

		reportProgress(deliverKey, offset, context, snapshot, eventCode, data, false);
	}
	
	protected void reportProgress(String deliverKey, int offset, ResourceManagerContext context, SnapShot snapshot,
			int eventCode, String massge, boolean finalFlag) {

		// Both flag-carrying overloads build the same job key from "backup", Create, the
		// snapshot's request key and the offset. They differ only in whether the payload is a
		// message string or an arbitrary object.
		Map<String, Object> jobIdKey = MessageBuilderUtil.buildSelectionKeyValue("backup",
				RequestOption.Create, snapshot.getRequestKey(), offset);
		String ipAddress = snapshot.getIpAddress();

		StatusReportSender statusSender = context.getStatusReportSender();
		NGMessageSetter theMsgSetter = MessageBuilderUtil.buildNGMessageSetter(deliverKey, jobIdKey, eventCode,
				ipAddress, massge);
		statusSender.send(theMsgSetter, finalFlag);
	}
	
	protected void reportProgress(String deliverKey, int offset, ResourceManagerContext context, SnapShot snapshot,
			int eventCode, Object data, boolean finalFlag) {

		Map<String, Object> jobIdKey = MessageBuilderUtil.buildSelectionKeyValue("backup",
				RequestOption.Create, snapshot.getRequestKey(), offset);
		String ipAddress = snapshot.getIpAddress();

		StatusReportSender statusSender = context.getStatusReportSender();
		NGMessageSetter theMsgSetter = MessageBuilderUtil.buildNGMessageSetter(deliverKey, jobIdKey, eventCode,
				ipAddress, data);
		statusSender.send(theMsgSetter, finalFlag);
	}
	
	/**
	 * Marks the record persisted and copies path, switch name, type, time, address and three
	 * display values into it. The (Object) casts select String.valueOf(Object), so an absent
	 * display value is stored as the string "null" rather than throwing.
	 */
	protected void updateSnapShotInfo(Snapshot ss, SnapShot snapshot) {
		snapshot.setPersisted(true);
		snapshot.setPath(ss.getPath());
		snapshot.setName(ss.getSwitchName());
		snapshot.setType(ss.getSwitchType());
		snapshot.setDate(ss.getTime().getTime());
		snapshot.setIpAddress(ss.getSwitchId());
		snapshot.setBackupType(String.valueOf((Object) ss.getDisplayValue("Backup Type")));
		snapshot.setVersion(String.valueOf((Object) ss.getDisplayValue("Version")));
		snapshot.setDescription(String.valueOf((Object) ss.getDisplayValue("Description")));
	}
	
	/**
	 * Looks the record up by path, and a path with no record is a no-op. File details are left
	 * unchanged, unlike the overload that takes a context.
	 */
	public void updateSnapShot(Snapshot ss) {

		SnapShot snapshot = ssMongoOpr.findByPath(ss.getPath());

		if (snapshot != null) {

			updateSnapShotInfo(ss, snapshot);

			ssMongoOpr.update(snapshot);
		}
	}

	/**
	 * Also refreshes the file-detail list through the operations object held by the context.
	 */
	public void updateSnapShot(Snapshot ss, ResourceManagerContext context) {

		SnapShot snapshot = ssMongoOpr.findByPath(ss.getPath());

		if (snapshot != null) {

			List<BackupFile> fileDetails = context.getResourceMangerOpr().getBackupFileDetail(ss.getPath());

			updateSnapShotInfo(ss, snapshot);
			snapshot.setFileDetail(fileDetails);

			ssMongoOpr.update(snapshot);
		}
	}
	
	public void deleteDralfSnapshots(String[] deviceKeys, String uniqueKey) {
		for (String deviceKey : deviceKeys) {
			deleteDralfSnapshot(deviceKey, uniqueKey);
		}
	}
	
	public void deleteDralfSnapshot(String deviceKey, String uniqueKey) {
		// Deletes only the record that findNonePersistentOne returns for this key pair; a pair
		// that returns null is skipped.
		SnapShot snapshot = ssMongoOpr.findNonePersistentOne(deviceKey, uniqueKey);
		
		if (snapshot != null) {
			ssMongoOpr.delete(snapshot);
		}
	}

	/**
	 * Before deleting the record, it unregisters a unit using the request key and the snapshot
	 * path, then removes the soft link. A failure removing the link is logged, and the record is
	 * still deleted.
	 */
	public void deleteSnapShot(Snapshot ss, ResourceManagerContext context) {

		SnapShot snapshot = ssMongoOpr.findByPath(ss.getPath());

		if (snapshot != null) {
			context.getResourceBackupObserver().unregisterAUnitOfARequest(ss.getMongoDBKey(), ss.getPath());
			
			// delete the soft link
			try {
				String soflLikePath = buildSoftLinkPathForBackup(ss.getPath());
				ResourceManagerSoftLinkUtils.deleteASoftLink(soflLikePath);
			} catch (Exception e) {
				_logger.warn("Failed to delete soft link of snaphot " + ss.getPath(), e);
			}
			
			ssMongoOpr.delete(snapshot);
		}
	}
	
	private SnapShot buildDraftSnapshot(String deviceId, String uniqueKey, LocationProfile locationProfile) {
		// The draft holds only the device id, request key and location profile, with persisted
		// false until updateSnapShotInfo sets it true.
		SnapShot ss = new SnapShot();
		ss.setDeviceId(deviceId);
		ss.setRequestKey(uniqueKey);
		ss.setPersisted(false);
		ss.setLocationProfile(locationProfile);
		return ss;
	}

}
