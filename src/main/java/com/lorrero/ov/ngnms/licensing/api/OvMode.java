package com.lorrero.ov.ngnms.licensing.api;

/**
 * Modes an OmniVista installation runs in (setting appserver.ovMode).
 */
public enum OvMode {
	GLOBAL_OV
}
