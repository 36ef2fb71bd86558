/*
 * Persists a named discovery profile as a document of the "discoveryProfile" collection, holding
 * only its MongoDB id and its name.
 */
package com.lorrero.ov.ngnms.domain.model.discovery;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A discovery profile.
 */
@Document(collection = "discoveryProfile")
public class DiscoveryProfile {

	/**
	 * Spring Data maps this field to _id. It is null until the first save.
	 */
	@Id
	private ObjectId instanceid;
	private String name;

	public DiscoveryProfile() {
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
}
