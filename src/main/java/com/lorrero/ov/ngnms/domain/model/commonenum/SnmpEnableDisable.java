package com.lorrero.ov.ngnms.domain.model.commonenum;

/**
 * Enable or disable switch of a configuration setting.
 */
public enum SnmpEnableDisable {
	enable, disable
}
