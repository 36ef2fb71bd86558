/*
 * Runs the conversion through PolicyHAPConverter's shared Jackson mapper, which reads and writes
 * fields directly rather than through getters and setters. The Mongo service and group answer are
 * only kept for their getters; convert does not use them.
 */
package com.lorrero.ov.ngnms.services.unifiedpolicy.converter;

import com.lorrero.ov.ngnms.domain.models.unifiedpolicy.PolicyList;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyAllGroupResponseObject;
import com.lorrero.ov.ngnms.services.unifiedpolicy.mongo.UnifiedAccessPolicyViewMongoService;

/** Converts a stored policy list into the policy list sent to the access points (same settings, same names). */
public class PolicyListHAPConverter {

	private final UnifiedAccessPolicyViewMongoService mongoService;
	private final PolicyAllGroupResponseObject allGroups;

	public PolicyListHAPConverter(UnifiedAccessPolicyViewMongoService mongoService,
			PolicyAllGroupResponseObject allGroups) {
		this.mongoService = mongoService;
		this.allGroups = allGroups;
	}

	public PolicyList convert(com.lorrero.ov.ngnms.domain.model.policyview.PolicyList policyList) {
		// Source fields missing from the target are skipped rather than failing the conversion.
		return PolicyHAPConverter.MAPPER.convertValue(policyList, PolicyList.class);
	}

	public UnifiedAccessPolicyViewMongoService getMongoService() {
		return mongoService;
	}

	public PolicyAllGroupResponseObject getAllGroups() {
		return allGroups;
	}
}
