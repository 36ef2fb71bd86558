/* Stand-in for the OmniVista server client API (in-process, no OV server): VPRNInfoCollection. */
package com.alcatel.ov1.util.shared;

/** The VPRNs of a device. */
public class VPRNInfoCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
