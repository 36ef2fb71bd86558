/* Stand-in for the OmniVista server client API (in-process, no OV server): ChassisInfo. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** Chassis data of a device (a discovery data item). */
public class ChassisInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
