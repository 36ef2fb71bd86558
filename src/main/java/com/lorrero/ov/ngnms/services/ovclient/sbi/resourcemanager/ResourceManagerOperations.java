/*
 * Declares the resource-manager actions the client carries out: backups and their pre-checks,
 * saving edited config files, switch-file profiles, inventory reports, settings, firmware
 * upgrades, restores, snapshot deletion and support-info collection. Every action takes a
 * ResourceManagerContext, through which an implementation reaches the shared repositories, senders
 * and history managers, along with a key or filter map or an address from the request. Methods
 * declared with throws Exception pass their failures to the caller. The two lookups that take no
 * context are called by ResourceStorageManager while it completes a stored snapshot.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupFile;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupPreCheckModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.CollectSupportInfoModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.DeleteSnapshotRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.InventoryReportModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.RestoreRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SwitchFileDeviceRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SwitchFileProfileRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.UpdateConfigurationFileModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.UpdateRMSettingModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.UpgradeFirmwareModel;

import java.util.List;
import java.util.Map;

public interface ResourceManagerOperations {
	
	public void backupResourceFile(String ipAddress, BackupModel backupParas, ResourceManagerContext context, Map<String,Object> filter) throws Exception;
	
	public void preCheckForBackup(BackupPreCheckModel backupPreCheckParas, ResourceManagerContext context, Map<String,Object> filter) throws Exception;
	
	public void saveEditedConfigFile(String ipAddress, UpdateConfigurationFileModel viewDataParas, ResourceManagerContext context, Map<String,Object> filter) throws Exception;
	
	/**
	 * ResourceStorageManager.storeSnapShot stores this result, looked up by the switch IP address,
	 * as the snapshot's boot file name.
	 */
	public String getConfigFileName(String ipAddress);
	
	/**
	 * ResourceStorageManager calls this with a snapshot's path to fill the snapshot's file-detail
	 * list before the record is written back to Mongo.
	 */
	public List<BackupFile> getBackupFileDetail(String path);
	
	public void createSwitchFileSetProfile(Map<String,Object> keySet, SwitchFileProfileRequestModel createSwitchFileSetProfileParas, ResourceManagerContext context);
	
	public void deteleSwitchFileSetProfile(Map<String,Object> keySet, SwitchFileProfileRequestModel deleteSwitchFileSetProfileParas, ResourceManagerContext context);
	
	public void updateSwitchFileSetProfile(Map<String,Object> keySet, SwitchFileProfileRequestModel updateSwitchFileSetProfileParas, ResourceManagerContext context);
	
	public void importSwitchFiletProfile(Map<String,Object> keySet, SwitchFileDeviceRequestModel importSwitchFileProfile, ResourceManagerContext context);
	
	public void assginSwitchFiletProfile(Map<String,Object> keySet, SwitchFileDeviceRequestModel assginSwitchFileProfile, ResourceManagerContext context);
	
	public void createInventoryReport(Map<String,Object> keySet, InventoryReportModel createInventoryReportParas, ResourceManagerContext context);
	
	public void updateRMSetting(Map<String,Object> keySet, UpdateRMSettingModel refreshSwitchFipsFileIndexParas, ResourceManagerContext context);

	/**
	 * Unlike the map-keyed actions, this one identifies its request by an integer id passed
	 * alongside the target address.
	 */
	public void upgradeFirmware(String ipAddress, int ovRequestId, UpgradeFirmwareModel upgradeFirmwareParas, ResourceManagerContext context) throws Exception;
	
	public void performRestoreFile(Map<String,Object> keySet, RestoreRequestModel restoreFileRequestParas, ResourceManagerContext context) throws Exception;
	
	public void deleteSnapshot(Map<String,Object> keySet, DeleteSnapshotRequestModel deleteSnapshotRequestParas, ResourceManagerContext context);
	
	public void collectSupportInfo(String ipAddress, Map<String,Object> keySet, CollectSupportInfoModel collectSupportInfoModel, ResourceManagerContext context) throws Exception;

}
