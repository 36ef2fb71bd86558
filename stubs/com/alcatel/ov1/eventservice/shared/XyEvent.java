/* Stand-in for the OmniVista server client API (in-process, no OV server): XyEvent. */
package com.alcatel.ov1.eventservice.shared;

import java.io.Serializable;

/** An event of the OV event service. */
public abstract class XyEvent implements Serializable {

	private static final long serialVersionUID = 1L;
}
