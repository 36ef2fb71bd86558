/* Stand-in for the OmniVista server client API (in-process, no OV server): PollingOptionGroups. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/** The optional data groups a poll or discovery collects. */
public class PollingOptionGroups implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Set<String> groups = new LinkedHashSet<String>();

	public void addGroup(String group) {
		groups.add(group);
	}

	public Set<String> getGroups() {
		return new LinkedHashSet<String>(groups);
	}
}
