/*
 * Stores the global configuration as applied to one target, tagged with the target's device type.
 * The attributes are kept as an open map of names to values rather than as typed fields.
 */
package com.lorrero.ov.ngnms.ag2.domain.model.deviceconfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import com.lorrero.ov.ngnms.ag2.requestobjects.AGDeviceType;

/** The UPAM global configuration applied to a device or AP group: the attributes set on it. */
@Document(collection = "AGGlobalConfigurationDeviceConfig")
public class AGGlobalConfigurationDeviceConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private ObjectId instanceid;
	private AGDeviceType deviceType;
	/**
	 * Starts empty rather than null, so callers can put entries without a null check. The getter
	 * hands out this same map, so changes through it change the object, and setProfileInfo(null)
	 * brings null back.
	 */
	private Map<String, Object> profileInfo = new HashMap<String, Object>();

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public AGDeviceType getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(AGDeviceType deviceType) {
		this.deviceType = deviceType;
	}

	public Map<String, Object> getProfileInfo() {
		return profileInfo;
	}

	public void setProfileInfo(Map<String, Object> profileInfo) {
		this.profileInfo = profileInfo;
	}
}
