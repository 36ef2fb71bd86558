/*
 * Holds a discovery in the array form the OV-side types use. Ranges, option groups, updater names,
 * switch setups, optional devices and the discovery type are fixed by the constructor, while the
 * rediscovery targets and target device instance ids can also be set later.
 * DiscoveryInfoNg2OvConverter builds it and passes null for switch setups and optional devices.
 */
package com.lorrero.ov.ngnms.discovery;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import com.alcatel.ov1.services.shared.AutoDiscoveryRange;
import com.alcatel.ov1.services.shared.PollingOptionGroups;

/** A discovery as the OV server runs it (converted from the NG DiscoveryInfo). */
public class DiscoveryLiteInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private AutoDiscoveryRange[] ranges;
	private Object[] switchSetups;
	private Object[] optionalDevices;
	private PollingOptionGroups optionGroups;
	private String[] updaterNames;
	private String typeDiscovery;
	private String[] rediscoveryTarget;
	/**
	 * Not set by the constructor, so it is null until setTargetDeviceInstanceIds is called.
	 */
	private List<String> targetDeviceInstanceIds;

	public DiscoveryLiteInfo(AutoDiscoveryRange[] ranges, Object[] switchSetups, Object[] optionalDevices,
			PollingOptionGroups optionGroups, String[] updaterNames, String typeDiscovery, String[] rediscoveryTarget) {
		this.ranges = ranges;
		this.switchSetups = switchSetups;
		this.optionalDevices = optionalDevices;
		this.optionGroups = optionGroups;
		this.updaterNames = updaterNames;
		this.typeDiscovery = typeDiscovery;
		this.rediscoveryTarget = rediscoveryTarget;
	}

	@Override
	public String toString() {
		// Arrays.toString prints a null array as "null", so a discovery with no ranges or no
		// targets still formats.
		return "DiscoveryLiteInfo[" + typeDiscovery + ", ranges=" + Arrays.toString(ranges) + ", targets="
				+ Arrays.toString(rediscoveryTarget) + "]";
	}

	/**
	 * Returns the array itself, so a caller's changes to it reach this object.
	 */
	public AutoDiscoveryRange[] getRanges() {
		return ranges;
	}

	public Object[] getSwitchSetups() {
		return switchSetups;
	}

	public Object[] getOptionalDevices() {
		return optionalDevices;
	}

	public PollingOptionGroups getOptionGroups() {
		return optionGroups;
	}

	public String[] getUpdaterNames() {
		return updaterNames;
	}

	public String getTypeDiscovery() {
		return typeDiscovery;
	}

	public String[] getRediscoveryTarget() {
		return rediscoveryTarget;
	}

	public void setRediscoveryTarget(String[] rediscoveryTarget) {
		this.rediscoveryTarget = rediscoveryTarget;
	}

	public List<String> getTargetDeviceInstanceIds() {
		return targetDeviceInstanceIds;
	}

	public void setTargetDeviceInstanceIds(List<String> targetDeviceInstanceIds) {
		this.targetDeviceInstanceIds = targetDeviceInstanceIds;
	}
}
