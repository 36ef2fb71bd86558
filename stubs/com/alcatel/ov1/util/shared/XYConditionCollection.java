/* Stand-in for the OmniVista server client API (in-process, no OV server): XYConditionCollection. */
package com.alcatel.ov1.util.shared;

/** The conditions of one filter, in order. */
public class XYConditionCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	private final java.util.List<XYConditionCollection> subCollections = new java.util.ArrayList<XYConditionCollection>();
	private final java.util.List<Boolean> subNegated = new java.util.ArrayList<Boolean>();

	/** Adds a nested group of conditions (negated: the group must not match). */
	public void addCollection(XYConditionCollection collection, boolean negated) {
		subCollections.add(collection);
		subNegated.add(negated);
	}

	public java.util.List<XYConditionCollection> getCollections() {
		return new java.util.ArrayList<XYConditionCollection>(subCollections);
	}
}
