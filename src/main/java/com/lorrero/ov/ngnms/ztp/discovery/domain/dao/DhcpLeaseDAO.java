/*
 * Holds a Spring Data MongoOperations handle, set through the constructor or the setter and
 * returned by the getter; this class contains no query logic of its own.
 */
package com.lorrero.ov.ngnms.ztp.discovery.domain.dao;

import org.springframework.data.mongodb.core.MongoOperations;

/** Access to the DHCP leases the ZTP discovery stores. */
public class DhcpLeaseDAO {

	private MongoOperations mongoOperations;

	/**
	 * Leaves mongoOperations null until setMongoOperations is called.
	 */
	public DhcpLeaseDAO() {
	}

	public DhcpLeaseDAO(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	public MongoOperations getMongoOperations() {
		return mongoOperations;
	}

	public void setMongoOperations(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}
}
