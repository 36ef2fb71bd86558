/* Stand-in for the OmniVista server client API (in-process, no OV server): DisabledPortsCollection. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

/** The ports disabled by the server. */
public class DisabledPortsCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
