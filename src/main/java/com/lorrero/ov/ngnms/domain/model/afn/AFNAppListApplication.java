/*
 * Pairs one application with a group type as an entry of AFNAppList.apps; neither field is checked
 * and both may be null.
 */
package com.lorrero.ov.ngnms.domain.model.afn;

/**
 * An application of an AFN application list.
 */
public class AFNAppListApplication {

	private AFNApplicationObject app;
	private AFNGroupType groupType;

	public AFNAppListApplication() {
	}

	public AFNApplicationObject getApp() {
		return app;
	}

	public void setApp(AFNApplicationObject app) {
		this.app = app;
	}

	public AFNGroupType getGroupType() {
		return groupType;
	}

	public void setGroupType(AFNGroupType groupType) {
		this.groupType = groupType;
	}
}
