package com.lorrero.ov.ngnms.domain.model.topology;

import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.management.filter.ConditionNode;

/**
 * Filter of a dynamic topology map: the devices matching its condition group are on the map.
 */
public class Filter {

	private String name;
	private ConditionNode group;

	public Filter() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ConditionNode getGroup() {
		return group;
	}

	public void setGroup(ConditionNode group) {
		this.group = group;
	}

	/** Whether the device matches the filter's conditions. */
	public boolean match(Device device) {
		return group == null || group.match(device);
	}
}
