package com.lorrero.ov.ngnms.domain.repositories;

import java.util.List;

import com.lorrero.ov.ngnms.management.Device;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * Criteria searches of {@link DeviceRepository}: Spring Data uses this class for the repository's
 * {@code findDevicesByCriteria}, and it is a bean of its own for callers that search by criteria directly.
 */
public class DeviceRepositoryImpl {

	private final MongoOperations mongoOperations;

	@Autowired
	public DeviceRepositoryImpl(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	public <T> List<T> searchByCriteria(Criteria criteria, Class<T> entityClass) {
		return mongoOperations.find(new Query(criteria), entityClass);
	}

	public List<Device> findDevicesByCriteria(Criteria criteria) {
		return searchByCriteria(criteria, Device.class);
	}
}
