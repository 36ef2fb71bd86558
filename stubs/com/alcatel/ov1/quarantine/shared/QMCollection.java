/* Stand-in for the OmniVista server client API (in-process, no OV server): QMCollection. */
package com.alcatel.ov1.quarantine.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

/** The quarantined end stations. */
public class QMCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
