package com.lorrero.ov.ngnms.messaging;

/**
 * Whether the messages a sender sends are persistent (kept by the broker for durable subscribers and across restarts).
 */
public enum Durable {
	/**
	 * Declaration order fixes ordinal(): ENABLE is 0 and DISABLE is 1.
	 */
	ENABLE,
	DISABLE
}
