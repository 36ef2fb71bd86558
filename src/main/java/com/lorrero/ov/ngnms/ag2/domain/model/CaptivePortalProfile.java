/*
 * Stores a captive portal profile document, in the lowercase-named captiveportalprofile
 * collection, holding only the name of the QoS policy it applies.
 */
package com.lorrero.ov.ngnms.ag2.domain.model;

import java.io.Serializable;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/** A UPAM captive portal profile, with the policy list it applies. */
@Document(collection = "captiveportalprofile")
public class CaptivePortalProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private ObjectId instanceid;
	/**
	 * A plain name rather than a reference; this class does not check that the named policy
	 * exists.
	 */
	private String qosPolicyName;

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getQosPolicyName() {
		return qosPolicyName;
	}

	public void setQosPolicyName(String qosPolicyName) {
		this.qosPolicyName = qosPolicyName;
	}
}
