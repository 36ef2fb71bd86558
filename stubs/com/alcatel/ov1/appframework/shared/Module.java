/* Stand-in for the OmniVista server client API (in-process, no OV server): Module. */
package com.alcatel.ov1.appframework.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

/** A module (board) of a device (a discovery data item). */
public class Module extends XYAbstractObject {

	private static final long serialVersionUID = 1L;
}
