/* Stand-in for the OmniVista server client API (in-process, no OV server): ClearpassCollection. */
package com.alcatel.ov1.unifiedaccess.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

/** The ClearPass servers. */
public class ClearpassCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
