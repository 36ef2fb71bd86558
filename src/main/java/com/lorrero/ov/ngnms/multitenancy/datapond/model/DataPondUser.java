package com.lorrero.ov.ngnms.multitenancy.datapond.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.lorrero.ov.ngnms.domain.model.usermgmt.User;
import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A user as the data pond keeps it: the attributes of the OmniVista user.
 */
public class DataPondUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final ObjectIdMapper MAPPER = new ObjectIdMapper();

	private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	@JsonAnySetter
	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	@JsonAnyGetter
	public Map<String, Object> getAttributes() {
		return attributes;
	}

	/**
	 * @return the OmniVista user with these attributes
	 */
	public User getDelegator() {
		return MAPPER.convertValue(attributes, User.class);
	}
}
