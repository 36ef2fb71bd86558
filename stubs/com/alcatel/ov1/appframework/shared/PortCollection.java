/* Stand-in for the OmniVista server client API (in-process, no OV server): PortCollection. */
package com.alcatel.ov1.appframework.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

/** The ports of a device. */
public class PortCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
