/* Stand-in for the OmniVista server client API (in-process, no OV server): GroupsCollection. */
package com.alcatel.ov1.securityview.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

/** The security view's group list. */
public class GroupsCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
