/*
 * Per-user preferences stored as a MongoDB document in the userPreferredInfo collection, keyed by
 * the user's ObjectId, with the login name and a map of preference values.
 */
package com.lorrero.ov.ngnms.domain.model.usermgmt;

import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Preferences of a user; its id is the user's id.
 */
@Document(collection = "userPreferredInfo")
public class UserPreferredInfo {

	@Id
	private ObjectId instanceid;
	private String loginName;
	/**
	 * Values are typed Object, so each reader must cast to the type it expects; the map is
	 * returned as stored, not copied.
	 */
	private Map<String, Object> preferredInfo;

	public UserPreferredInfo() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public Map<String, Object> getPreferredInfo() {
		return preferredInfo;
	}

	public void setPreferredInfo(Map<String, Object> preferredInfo) {
		this.preferredInfo = preferredInfo;
	}
}
