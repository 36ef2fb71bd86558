/* Stand-in for the OmniVista server client API (in-process, no OV server): ModuleCollection. */
package com.alcatel.ov1.appframework.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

/** The modules of a device. */
public class ModuleCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
