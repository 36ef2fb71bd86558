package com.lorrero.ov.ngnms.domain.model.discovery;

/**
 * Shell used to reach a discovered device.
 */
public enum ShellPreference {
	SSH, TELNET
}
