/* Stand-in for the OmniVista server client API (in-process, no OV server): UsersCollection. */
package com.alcatel.ov1.securityview.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

/** The security view's user list. */
public class UsersCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
