package com.lorrero.ov.ngnms.domain.models;

/**
 * Constants shared by OV and WMA.
 */
public final class OvWmaConstants {

	/** Names of the WMA wIPS trap templates, configured apart from the other AP traps. */
	public static final String[] WMA_WIPS_TRAPS = {};

	/** Names of the trap templates that WMA does not support. */
	public static final String[] WMA_UNSUPPORTED_TRAPS = {};

	private OvWmaConstants() {
	}
}
