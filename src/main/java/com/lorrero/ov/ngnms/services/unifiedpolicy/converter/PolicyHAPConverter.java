package com.lorrero.ov.ngnms.services.unifiedpolicy.converter;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lorrero.ov.ngnms.domain.model.policyview.PolicyRule;
import com.lorrero.ov.ngnms.domain.models.unifiedpolicy.Policy;
import com.lorrero.ov.ngnms.services.ovclient.policyview.beans.PolicyAllGroupResponseObject;

/**
 * Converts a stored policy rule into the policy sent to the access points (HAP): the two carry the same
 * settings under the same names. The groups the rule refers to are those of the given group answer.
 */
public class PolicyHAPConverter {

	static final ObjectMapper MAPPER = new ObjectMapper()
			.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
			.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

	private final PolicyAllGroupResponseObject allGroups;

	public PolicyHAPConverter(PolicyAllGroupResponseObject allGroups) {
		this.allGroups = allGroups;
	}

	public Policy convert(PolicyRule rule) {
		return MAPPER.convertValue(rule, Policy.class);
	}

	public PolicyAllGroupResponseObject getAllGroups() {
		return allGroups;
	}
}
