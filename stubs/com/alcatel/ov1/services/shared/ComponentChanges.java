/* Stand-in for the OmniVista server client API (in-process, no OV server): ComponentChanges. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/** The component changes an update returned. */
public class ComponentChanges implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Vector<ComponentChangeInfo> changes = new Vector<ComponentChangeInfo>();

	public void addChange(ComponentChangeInfo change) {
		changes.add(change);
	}

	public Enumeration changes() {
		return changes.elements();
	}
}
