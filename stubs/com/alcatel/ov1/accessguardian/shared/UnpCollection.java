/* Stand-in for the OmniVista server client API (in-process, no OV server): UnpCollection. */
package com.alcatel.ov1.accessguardian.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

/** The user network profiles. */
public class UnpCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
