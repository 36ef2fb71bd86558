/*
 * Tracks firmware upgrades per device IP in the UpgradeImageHistory collection.
 * acceptUpgradeRequest upserts each device's record with the request's fwKey and an IN_PROGRESS
 * status. The success and failure updates later overwrite status, message and date and leave fwKey
 * alone. The state sits in a field named restoreStatus, the same name the restore history uses,
 * and the inner query class matches on that field.
 */
package com.lorrero.ov.ngnms.resourcemanager.client.dbaccess;

import java.util.Date;

import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupRestoreDeviceInfo;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.UpgradeFirmwareModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.object.HistoryStatus;
import com.mongodb.BasicDBObject;

/** The upgrade history: one record per device IP, with the image and state of its last upgrade. */
public class UpgradeImageHistoryManager {

	public static final String COLLECTION = "UpgradeImageHistory";

	private MongoOperations mongoOperations;
	/**
	 * Being bound to this manager, its queries use the mongoOperations current at call time.
	 */
	private final HistoryMongoOperation upgradeImageHistoryMongoOpr = new HistoryMongoOperation();

	public UpgradeImageHistoryManager() {
	}

	public UpgradeImageHistoryManager(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	/** Records that the devices' upgrade started, with the firmware it installs. */
	public void acceptUpgradeRequest(UpgradeFirmwareModel request) {
		for (BackupRestoreDeviceInfo device : request.getDeviceInfos()) {
			// fwKey is only written here, so a success or failure upsert for an IP that was never
			// accepted creates a record without one.
			mongoOperations.upsert(byIp(device.getIpAddress()), new Update().set("fwKey", request.getFwKey())
					.set("restoreStatus", HistoryStatus.IN_PROGRESS.name()).set("message", null).set("date", new Date()),
					COLLECTION);
		}
	}

	/**
	 * Stamps the current time, so date is when the outcome was recorded.
	 */
	public void updateSuccessStatus(String ipAddress, String message) {
		mongoOperations.upsert(byIp(ipAddress), new Update().set("restoreStatus", HistoryStatus.SUCCESS.name())
				.set("message", message).set("date", new Date()), COLLECTION);
	}

	public void updateFailedStatus(String ipAddress, String message) {
		mongoOperations.upsert(byIp(ipAddress), new Update().set("restoreStatus", HistoryStatus.FAIL.name())
				.set("message", message).set("date", new Date()), COLLECTION);
	}

	/**
	 * Shared by the three writes so they always address the same record for an IP.
	 */
	private static Query byIp(String ipAddress) {
		return new Query(Criteria.where("ipAddress").is(ipAddress));
	}

	public HistoryMongoOperation getUpgradeImageHistoryMongoOpr() {
		return upgradeImageHistoryMongoOpr;
	}

	public MongoOperations getMongoOperations() {
		return mongoOperations;
	}

	public void setMongoOperations(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	/** Queries on the upgrade history records. */
	public class HistoryMongoOperation {

		/** The device's record if its last upgrade has the status, else null. */
		public BasicDBObject findOneByIpAddressAndRestoreStatus(String ipAddress, HistoryStatus status) {
			// With IN_PROGRESS this returns the record only while the IP's last upgrade has no
			// outcome yet; null means there is no record or it holds another state.
			return mongoOperations.findOne(new Query(Criteria.where("ipAddress").is(ipAddress).and("restoreStatus")
					.is(status.name())), BasicDBObject.class, COLLECTION);
		}
	}
}
