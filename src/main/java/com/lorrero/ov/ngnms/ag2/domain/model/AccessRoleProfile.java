/*
 * Stores an access role profile document whose only content besides its id is the name of the
 * unified policy list it applies.
 */
package com.lorrero.ov.ngnms.ag2.domain.model;

import java.io.Serializable;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/** A UPAM access role profile, with the unified policy list it applies. */
@Document(collection = "AccessRoleProfile")
public class AccessRoleProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private ObjectId instanceid;
	/**
	 * Refers to the policy list by name only; nothing in this class checks that such a list
	 * exists.
	 */
	private String unifiedPolicyListName;

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getUnifiedPolicyListName() {
		return unifiedPolicyListName;
	}

	public void setUnifiedPolicyListName(String unifiedPolicyListName) {
		this.unifiedPolicyListName = unifiedPolicyListName;
	}
}
