/* Stand-in for the OmniVista server client API (in-process, no OV server): IXyEventListener. */
package com.alcatel.ov1.eventservice.shared;

/** Receives events; subscriberId is the subscriber it was registered under. */
public interface IXyEventListener {

	void inform(XyEvent event, String subscriberId);
}
