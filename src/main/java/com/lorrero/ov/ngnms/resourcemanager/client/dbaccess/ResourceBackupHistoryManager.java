/*
 * Keeps one backup history record per device key in the ResourceBackupHistory collection, moving
 * it through IN_PROGRESS and then SUCCESS or FAIL. A backup request marks each of its devices in
 * progress, stores its IP and clears the old message. The outcome calls then overwrite the status,
 * message and date. Every write is an upsert, so an outcome for a device that was never accepted
 * still creates its record.
 */
package com.lorrero.ov.ngnms.resourcemanager.client.dbaccess;

import java.util.Date;

import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupRestoreDeviceInfo;
import com.lorrero.ov.ngnms.resourcemanager.shared.object.HistoryStatus;

/** The backup history: one record per device, with the state and message of its last backup. */
public class ResourceBackupHistoryManager {

	public static final String COLLECTION = "ResourceBackupHistory";

	private MongoOperations mongoOperations;

	public ResourceBackupHistoryManager() {
	}

	public ResourceBackupHistoryManager(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	/** Records that the devices' backup started. */
	public void acceptBackupRequest(BackupModel request) {
		for (BackupRestoreDeviceInfo device : request.getDeviceInfos()) {
			// When the upsert inserts, MongoDB copies the deviceKey equality from the query into
			// the new record, so the Update does not need to set the key itself.
			mongoOperations.upsert(byDevice(device.getDeviceKey()), new Update().set("ipAddress", device.getIpAddress())
					.set("status", HistoryStatus.IN_PROGRESS.name()).set("message", null).set("date", new Date()),
					COLLECTION);
		}
	}

	/**
	 * The date is taken from the caller as epoch milliseconds, while acceptBackupRequest and
	 * backupFailed stamp the current time.
	 */
	public void backupSuccess(String deviceKey, String message, long date) {
		mongoOperations.upsert(byDevice(deviceKey), new Update().set("status", HistoryStatus.SUCCESS.name())
				.set("message", message).set("date", new Date(date)), COLLECTION);
	}

	public void backupFailed(String deviceKey, String message) {
		mongoOperations.upsert(byDevice(deviceKey), new Update().set("status", HistoryStatus.FAIL.name())
				.set("message", message).set("date", new Date()), COLLECTION);
	}

	/**
	 * All three writes share this query, so they address the same record for a device key.
	 */
	private static Query byDevice(String deviceKey) {
		return new Query(Criteria.where("deviceKey").is(deviceKey));
	}

	public MongoOperations getMongoOperations() {
		return mongoOperations;
	}

	public void setMongoOperations(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}
}
