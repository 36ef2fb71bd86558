/*
 * Reads and updates OVLicense documents through MongoOperations directly, in the collection mapped
 * for the OVLicense entity.
 */
package com.lorrero.ov.ngnms.licensing.model.repository;

import com.lorrero.ov.ngnms.licensing.model.OVLicense;

import java.util.List;

import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * The stored licences.
 */
public class OVLicenseRepository {

	private static final String AP_DEVICE_ASSET = "licenseAsset.apDeviceAsset";

	private final MongoOperations mongoOperations;

	public OVLicenseRepository(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	public List<OVLicense> findByProductId(String productId) {
		// Matches only this exact product id; gives an empty list when none match.
		return mongoOperations.find(new Query(Criteria.where("productId").is(productId)), OVLicense.class);
	}

	/**
	 * Stores the number of access point devices in use in the access point licence(s).
	 */
	public void updateAPLicenseCount(int currentCount) {
		// Touches only licences whose licenseAsset holds an apDeviceAsset, all of them at once;
		// the count is overwritten, not added to, and maxCount is left unchanged.
		mongoOperations.updateMulti(new Query(Criteria.where(AP_DEVICE_ASSET).exists(true)),
				new Update().set(AP_DEVICE_ASSET + ".currentCount", currentCount), OVLicense.class);
	}
}
