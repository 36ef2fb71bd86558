/* Stand-in for the OmniVista server client API (in-process, no OV server): UnpObject. */
package com.alcatel.ov1.accessguardian.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

/** A user network profile (named values). */
public class UnpObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;
}
