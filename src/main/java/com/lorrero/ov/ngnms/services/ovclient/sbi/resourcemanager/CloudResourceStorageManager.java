/*
 * Stores and deletes snapshot records for cloud-managed devices. storeSnapShot looks up the
 * pending snapshot record for the device and request, and fills in the IP address, file details
 * and boot file name. It then updates the record, records backup history, applies the retention
 * policy and reports progress. deleteSnapShot removes the record found by path.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.alcatel.ov1.resourcemanager.shared.Snapshot;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupFile;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SnapShot;
import com.lorrero.ov.ngnms.resourcemanager.shared.object.BackupUnitKey;

import java.util.List;

public class CloudResourceStorageManager extends ResourceStorageManager {

	@Override
	public void storeSnapShot(Snapshot ss, ResourceManagerContext context) {

		String ipAddress = ss.getSwitchId();
		// ss must be an OtherSnapshot, or this cast throws ClassCastException.
		OtherSnapshot otherSnapshot = (OtherSnapshot) ss;
		String requestKey = ss.getMongoDBKey();
		String deliverKey = otherSnapshot.getDeliverKey();
		int offset = otherSnapshot.getOffset();
		String deviceId = context.getResourceBackupObserver().getDeviceIdMapWith(requestKey, ipAddress);
		SnapShot snapshot = ssMongoOpr.findNonePersistentOne(deviceId, requestKey);

		// If no non-persistent record matches the device and request, nothing is stored, recorded
		// or reported.
		if (snapshot != null) {
			snapshot.setIpAddress(ipAddress);
			List<BackupFile> fileDetails = context.getResourceMangerOpr().getBackupFileDetail(ss.getPath());

			updateSnapShotInfo(ss, snapshot);
			snapshot.setBootFileName(context.getResourceMangerOpr().getConfigFileName(ipAddress));
			snapshot.setFileDetail(fileDetails);

			ssMongoOpr.update(snapshot);
			context.getResourceBackupHistoryManager().backupSuccess(deviceId, "Backed up successfully",
					snapshot.getDate());

			context.getBackupRetentionAgent().performePolicy(new BackupUnitKey(deviceId));

			// finalFlag is true only when unregistering this unit returns 0, and it is passed as
			// the final marker of the 302 progress message.
			boolean finalFlag = context.getResourceBackupObserver().unregisterAUnitOfARequest(requestKey,
					ipAddress) == 0;
			reportProgress(deliverKey, offset, context, snapshot, 302,
					String.format("Add backup for device %s successfully ", ss.getSwitchId()), finalFlag);
		}
	}

	@Override
	public void deleteSnapShot(Snapshot ss, ResourceManagerContext context) {
		SnapShot snapshot = ssMongoOpr.findByPath(ss.getPath());
		if (snapshot != null) {
			context.getResourceBackupObserver().unregisterAUnitOfARequest(ss.getMongoDBKey(), ss.getPath());
			ssMongoOpr.delete(snapshot);
		}
	}
}
