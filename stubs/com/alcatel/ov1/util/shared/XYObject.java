/* Stand-in for the OmniVista server client API (in-process, no OV server): XYObject. */
package com.alcatel.ov1.util.shared;

/** A generic OV row of named values. */
public class XYObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;
}
