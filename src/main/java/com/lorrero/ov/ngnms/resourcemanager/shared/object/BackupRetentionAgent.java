/*
 * Prunes a device's persisted SnapShot documents to the newest maxBackups through the
 * MongoOperations it holds. With the no-arg constructor maxBackups is 0, so performePolicy does
 * nothing until setMaxBackups gives a positive count, and setMongoOperations must then be called
 * as well.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.object;

import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import com.lorrero.ov.ngnms.resourcemanager.shared.model.SnapShot;

/** Applies the backup retention policy: keeps the newest maxBackups persisted backups of a device. */
public class BackupRetentionAgent {

	private MongoOperations mongoOperations;
	private int maxBackups;

	public BackupRetentionAgent() {
	}

	public BackupRetentionAgent(MongoOperations mongoOperations, int maxBackups) {
		this.mongoOperations = mongoOperations;
		this.maxBackups = maxBackups;
	}

	public void performePolicy(BackupUnitKey key) {
		if (maxBackups <= 0) {
			return;
		}
		// Sorting by date, descending, puts the backups to keep first: with maxBackups 3 and five
		// found, indexes 3 and 4 (the two oldest) are removed. With three or fewer found, the loop
		// removes nothing.
		Query query = new Query(Criteria.where("deviceId").is(key.getDeviceId()).and("persisted").is(true))
				.with(new Sort(Sort.Direction.DESC, "date"));
		List<SnapShot> backups = mongoOperations.find(query, SnapShot.class);
		for (int i = maxBackups; i < backups.size(); i++) {
			mongoOperations.remove(backups.get(i));
		}
	}

	public MongoOperations getMongoOperations() {
		return mongoOperations;
	}

	public void setMongoOperations(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	public int getMaxBackups() {
		return maxBackups;
	}

	public void setMaxBackups(int maxBackups) {
		this.maxBackups = maxBackups;
	}
}
