package com.lorrero.ov.ngnms.services.unifiedpolicy.mongo;

import java.util.List;

import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import com.lorrero.ov.ngnms.domain.model.policyview.PolicyDevice;
import com.lorrero.ov.ngnms.domain.model.policyview.PolicyListDevice;
import com.lorrero.ov.ngnms.domain.model.policyview.PolicyRule;

/** Reads the unified access policies stored in MongoDB (rules, and the policies notified to each AP group). */
public class UnifiedAccessPolicyViewMongoService {

	public static final String RULE_COLLECTION = "PolicyRule";
	public static final String DEVICE_POLICY_COLLECTION = "PolicyDevice";
	public static final String DEVICE_POLICY_LIST_COLLECTION = "PolicyListDevice";
	public static final String AP_GROUP_FIELD = "apGroupName";

	private MongoOperations mongoOperations;

	public UnifiedAccessPolicyViewMongoService() {
	}

	public UnifiedAccessPolicyViewMongoService(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	/** All policy rules, reading only the given fields (all when none). */
	public List<PolicyRule> getAllRules(String... fields) {
		Query query = new Query();
		for (String field : fields) {
			query.fields().include(field);
		}
		return mongoOperations.find(query, PolicyRule.class, RULE_COLLECTION);
	}

	/** The policies notified to the AP group. */
	public List<PolicyDevice> getDeviceAPPolicies(String apGroupName) {
		return mongoOperations.find(new Query(Criteria.where(AP_GROUP_FIELD).is(apGroupName)), PolicyDevice.class,
				DEVICE_POLICY_COLLECTION);
	}

	/** The policy lists notified to the AP group. */
	public List<PolicyListDevice> getDeviceAPPolicyLists(String apGroupName) {
		return mongoOperations.find(new Query(Criteria.where(AP_GROUP_FIELD).is(apGroupName)), PolicyListDevice.class,
				DEVICE_POLICY_LIST_COLLECTION);
	}

	public MongoOperations getMongoOperations() {
		return mongoOperations;
	}

	public void setMongoOperations(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}
}
