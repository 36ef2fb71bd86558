/* Stand-in for the OmniVista server client API (in-process, no OV server): ComponentContainer. */
package com.alcatel.ov1.services.shared;

import java.util.Vector;

/** A list of components, searchable by name. */
public class ComponentContainer extends Vector<ComponentDescriptor> {

	private static final long serialVersionUID = 1L;

	public ComponentDescriptor getComponent(String name) {
		for (ComponentDescriptor c : this) {
			if (c != null && c.getName().equals(name)) {
				return c;
			}
		}
		return null;
	}
}
