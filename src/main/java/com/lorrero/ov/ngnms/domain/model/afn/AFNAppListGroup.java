/*
 * Pairs a whole AFNAppGroup with a group type as an entry of AFNAppList.groups; nothing keeps
 * groupType equal to the group's own type.
 */
package com.lorrero.ov.ngnms.domain.model.afn;

/**
 * A group of an AFN application list.
 */
public class AFNAppListGroup {

	private AFNAppGroup group;
	private AFNGroupType groupType;

	public AFNAppListGroup() {
	}

	public AFNAppGroup getGroup() {
		return group;
	}

	public void setGroup(AFNAppGroup group) {
		this.group = group;
	}

	public AFNGroupType getGroupType() {
		return groupType;
	}

	public void setGroupType(AFNGroupType groupType) {
		this.groupType = groupType;
	}
}
