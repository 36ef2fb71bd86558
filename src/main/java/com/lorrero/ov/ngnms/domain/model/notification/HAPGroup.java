package com.lorrero.ov.ngnms.domain.model.notification;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * An AP group of WMA.
 */
@Document(collection = "hapGroup")
public class HAPGroup {

	@Id
	private ObjectId instanceid;
	private String name;

	public HAPGroup() {
	}

	public HAPGroup(String name) {
		this.name = name;
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Same values in every field but the id. */
	public boolean deepEquals(HAPGroup other) {
		return other != null && (name == null ? other.name == null : name.equals(other.name));
	}

	/** AP groups are the same group when they have the same name. */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof HAPGroup)) {
			return false;
		}
		HAPGroup other = (HAPGroup) obj;
		return name == null ? other.name == null : name.equals(other.name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
