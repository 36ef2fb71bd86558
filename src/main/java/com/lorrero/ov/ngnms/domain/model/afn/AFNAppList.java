/*
 * Mongo document of afnAppList holding two lists, whole groups and single applications, each entry
 * tagged with its own group type.
 */
package com.lorrero.ov.ngnms.domain.model.afn;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * An AFN application list (application visibility profile).
 */
@Document(collection = "afnAppList")
public class AFNAppList {

	@Id
	private ObjectId instanceid;
	/**
	 * Each entry wraps an AFNAppGroup with a separate groupType, which may differ from the group's
	 * own type field.
	 */
	private List<AFNAppListGroup> groups;
	private List<AFNAppListApplication> apps;

	public AFNAppList() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public List<AFNAppListGroup> getGroups() {
		return groups;
	}

	public void setGroups(List<AFNAppListGroup> groups) {
		this.groups = groups;
	}

	public List<AFNAppListApplication> getApps() {
		return apps;
	}

	public void setApps(List<AFNAppListApplication> apps) {
		this.apps = apps;
	}
}
