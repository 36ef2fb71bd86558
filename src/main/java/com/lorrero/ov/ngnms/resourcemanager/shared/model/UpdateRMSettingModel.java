/*
 * Carries settings changes, over plain DeviceInfo devices, as a name-to-value map. The map starts
 * empty and accepts any key and any value type, so the receiver must check and cast each entry.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.util.HashMap;
import java.util.Map;

import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;

/** A request to change resource manager settings (e.g. minimumSpace for upgrades). */
public class UpdateRMSettingModel extends RMRequestModel<DeviceInfo> {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> configurationInfo = new HashMap<String, Object>();

	public Map<String, Object> getConfigurationInfo() {
		return configurationInfo;
	}

	public void setConfigurationInfo(Map<String, Object> configurationInfo) {
		this.configurationInfo = configurationInfo;
	}
}
