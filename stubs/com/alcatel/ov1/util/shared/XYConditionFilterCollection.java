/* Stand-in for the OmniVista server client API (in-process, no OV server): XYConditionFilterCollection. */
package com.alcatel.ov1.util.shared;

/** A list of named filters (e.g. the trap filters list). */
public class XYConditionFilterCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
