/*
 * Gives typed MongoDB access to snapshot documents of one class, fixed at construction. It offers
 * bulk insert, save, remove and single-record lookups by device id, request key, persisted flag
 * and path. Each lookup returns the first match or null.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.dbaccess;

import java.util.List;

import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/** Reads and writes backups (snapshots) in MongoDB, by device, request key and path. */
public class SnapshotMongoOperation<T> {

	private final MongoOperations mongoOperations;
	/**
	 * Selects the mapped collection for insert and for the lookups; save and remove work from the
	 * entity's own class.
	 */
	private final Class<T> type;

	public SnapshotMongoOperation(MongoOperations mongoOperations, Class<T> type) {
		this.mongoOperations = mongoOperations;
		this.type = type;
	}

	public void insert(List<T> snapshots) {
		mongoOperations.insert(snapshots, type);
	}

	public void update(T snapshot) {
		// save inserts when the entity has no id and otherwise replaces the whole stored record.
		mongoOperations.save(snapshot);
	}

	public void delete(T snapshot) {
		mongoOperations.remove(snapshot);
	}

	/** The draft (not yet persisted) backup of the device for the request. */
	public T findNonePersistentOne(String deviceId, String requestKey) {
		// Only records whose persisted field is false match, and a record lacking the persisted
		// field does not.
		return mongoOperations.findOne(new Query(Criteria.where("deviceId").is(deviceId).and("requestKey")
				.is(requestKey).and("persisted").is(false)), type);
	}

	public T findByPath(String path) {
		return mongoOperations.findOne(new Query(Criteria.where("path").is(path)), type);
	}

	public T findByDeviceIdAndPath(String deviceId, String path) {
		return mongoOperations.findOne(new Query(Criteria.where("deviceId").is(deviceId).and("path").is(path)), type);
	}
}
