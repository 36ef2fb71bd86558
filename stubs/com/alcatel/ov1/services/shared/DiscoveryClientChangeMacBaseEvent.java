/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryClientChangeMacBaseEvent. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;

/** A client of a device changed its MAC base (event type a subscriber can ask for). */
public class DiscoveryClientChangeMacBaseEvent extends XyEvent {

	private static final long serialVersionUID = 1L;
}
