package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

/**
 * Which alarms the alarm charts count: the acknowledged or the unacknowledged ones.
 */
public enum AlarmFilter {
	ack,
	unack
}
