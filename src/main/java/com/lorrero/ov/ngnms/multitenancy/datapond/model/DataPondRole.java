package com.lorrero.ov.ngnms.multitenancy.datapond.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.lorrero.ov.ngnms.domain.model.usermgmt.FeatureAccess;
import com.lorrero.ov.ngnms.domain.model.usermgmt.UserRole;
import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user role as the data pond keeps it: the attributes of the OmniVista user role, plus the feature access list
 * the role has in global OV mode.
 */
public class DataPondRole implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final ObjectIdMapper MAPPER = new ObjectIdMapper();
	private static final String FEATURE_ACCESS_LIST = "featureAccessList";
	private static final String GLOBAL_OV_FEATURE_ACCESS_LIST = "globalOVFeatureAccessList";

	private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	@JsonAnySetter
	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	@JsonAnyGetter
	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public List<FeatureAccess> getGlobalOVFeatureAccessList() {
		Object list = attributes.get(GLOBAL_OV_FEATURE_ACCESS_LIST);
		return list == null ? null : MAPPER.convertValue(list, new TypeReference<List<FeatureAccess>>() {
		});
	}

	public void setFeatureAccessList(List<FeatureAccess> featureAccessList) {
		attributes.put(FEATURE_ACCESS_LIST, featureAccessList);
	}

	/**
	 * @return the OmniVista user role with these attributes
	 */
	public UserRole getDelegator() {
		Map<String, Object> roleAttributes = new LinkedHashMap<String, Object>(attributes);
		roleAttributes.remove(GLOBAL_OV_FEATURE_ACCESS_LIST);
		return MAPPER.convertValue(roleAttributes, UserRole.class);
	}
}
