/*
 * Base bean of AFN applications, giving subclasses an ObjectId and a name; AFNAppMon adds an app
 * id, AFNApplication adds nothing.
 */
package com.lorrero.ov.ngnms.domain.model.afn;

import org.bson.types.ObjectId;

/**
 * An application of the AFN application catalogue.
 */
public class AFNApplicationObject {

	private ObjectId instanceid;
	private String name;

	public AFNApplicationObject() {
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
