/* Stand-in for the OmniVista server client API (in-process, no OV server): ThirdPartyDeviceSupportCollection. */
package com.alcatel.ov1.util.shared;

/** The third-party device supports. */
public class ThirdPartyDeviceSupportCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
