/* Stand-in for the OmniVista server client API (in-process, no OV server): BooleanStatesEnum. */
package com.alcatel.ov1.guiframework.shared;

/** An on/off setting. */
public enum BooleanStatesEnum {
	ENABLE,
	DISABLE
}
