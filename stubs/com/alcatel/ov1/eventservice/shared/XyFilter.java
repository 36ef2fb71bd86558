/* Stand-in for the OmniVista server client API (in-process, no OV server): XyFilter. */
package com.alcatel.ov1.eventservice.shared;

import java.io.Serializable;

/** Selects which events of a subscribed type a subscriber receives. */
public interface XyFilter extends Serializable {

	boolean accept(XyEvent event);
}
