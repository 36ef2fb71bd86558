/*
 * Plain bean grouping named applications under a group type, with two lists of different element
 * types that are filled and read independently.
 */
package com.lorrero.ov.ngnms.domain.model.afn;

import java.util.List;

import com.lorrero.ov.ngnms.domain.model.av.AVApplication;

/**
 * A group of AFN applications.
 */
public class AFNAppGroup {

	private String name;
	private AFNGroupType type;
	/**
	 * Typed as the common supertype, so one list may mix subclasses such as AFNAppMon and
	 * AFNApplication.
	 */
	private List<AFNApplicationObject> apps;
	private List<AVApplication> hanApps;

	public AFNAppGroup() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AFNGroupType getType() {
		return type;
	}

	public void setType(AFNGroupType type) {
		this.type = type;
	}

	public List<AFNApplicationObject> getApps() {
		return apps;
	}

	public void setApps(List<AFNApplicationObject> apps) {
		this.apps = apps;
	}

	public List<AVApplication> getHanApps() {
		return hanApps;
	}

	public void setHanApps(List<AVApplication> hanApps) {
		this.hanApps = hanApps;
	}
}
