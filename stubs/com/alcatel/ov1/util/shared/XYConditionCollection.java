/* Stand-in for the OmniVista server client API (in-process, no OV server): XYConditionCollection. */
package com.alcatel.ov1.util.shared;

/** The conditions of one filter, in order. */
public class XYConditionCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds a nested group of conditions: its conditions follow those already held, in order (their join operators
	 * tell the groups apart).
	 */
	public void addCollection(XYConditionCollection collection, boolean negated) {
		java.util.Iterator it = collection.iterator();
		while (it.hasNext()) {
			addObject((XYAbstractObject) it.next());
		}
	}
}
