/*
 * Keeps the restore history in the RestoreBackupHistory collection, one record per device IP
 * address. The accept and update methods all go through setStatus, which upserts restoreStatus,
 * message and the current date for that IP. The inner HistoryMongoOperation reads a record back
 * only when its restoreStatus matches the status asked for. Both the writes and the inner query
 * use the outer mongoOperations, so it must be set before either is used.
 */
package com.lorrero.ov.ngnms.resourcemanager.client.dbaccess;

import java.util.Date;

import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupRestoreDeviceInfo;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.RestoreRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.object.HistoryStatus;
import com.mongodb.BasicDBObject;

/** The restore history: one record per device IP, with the state and message of its last restore. */
public class ResourceRestoreBackupHistoryManager {

	public static final String COLLECTION = "RestoreBackupHistory";

	private MongoOperations mongoOperations;
	/**
	 * As an inner class instance it reads whatever mongoOperations holds when its query runs,
	 * including a value set later by setMongoOperations.
	 */
	private final HistoryMongoOperation restoreBackupHistoryMongoOpr = new HistoryMongoOperation();

	public ResourceRestoreBackupHistoryManager() {
	}

	public ResourceRestoreBackupHistoryManager(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	/** Records that the devices' restore started. */
	public void acceptRestoreRequest(RestoreRequestModel request) {
		// Devices are keyed by IP address here, not by device key, so two devices in one request
		// with the same IP share one record.
		for (BackupRestoreDeviceInfo device : request.getDeviceInfos()) {
			setStatus(device.getIpAddress(), HistoryStatus.IN_PROGRESS, null);
		}
	}

	public void updateSuccessStatus(String ipAddress, String message) {
		setStatus(ipAddress, HistoryStatus.SUCCESS, message);
	}

	public void updateFailedStatus(String ipAddress, String message) {
		setStatus(ipAddress, HistoryStatus.FAIL, message);
	}

	/**
	 * The status is stored as its name(), the same string findOneByIpAddressAndRestoreStatus
	 * matches on. A null message clears any text left by an earlier run.
	 */
	private void setStatus(String ipAddress, HistoryStatus status, String message) {
		mongoOperations.upsert(new Query(Criteria.where("ipAddress").is(ipAddress)),
				new Update().set("restoreStatus", status.name()).set("message", message).set("date", new Date()),
				COLLECTION);
	}

	public HistoryMongoOperation getRestoreBackupHistoryMongoOpr() {
		return restoreBackupHistoryMongoOpr;
	}

	public MongoOperations getMongoOperations() {
		return mongoOperations;
	}

	public void setMongoOperations(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	/** Queries on the restore history records. */
	public class HistoryMongoOperation {

		/** The device's record if its last restore has the status, else null. */
		public BasicDBObject findOneByIpAddressAndRestoreStatus(String ipAddress, HistoryStatus status) {
			// Gives null both when the IP has no record and when its record holds another status;
			// findOne takes the first match if there are several.
			return mongoOperations.findOne(new Query(Criteria.where("ipAddress").is(ipAddress).and("restoreStatus")
					.is(status.name())), BasicDBObject.class, COLLECTION);
		}
	}
}
