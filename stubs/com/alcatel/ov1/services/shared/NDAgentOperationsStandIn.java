/* Stand-in for the OmniVista server client API (in-process, no OV server): NDAgentOperationsStandIn. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.security.shared.User;

import java.util.HashMap;
import java.util.Map;

/** Keeps the PML registered for each property name and the server debug flags set. */
public class NDAgentOperationsStandIn implements NDAgentOperations {

	private final Map<String, String> pmlByProperty = new HashMap<String, String>();
	private final Map<String, Boolean> debugFlags = new HashMap<String, Boolean>();

	@Override
	public synchronized void setPropertyPml(User user, String propertyName, String pml) {
		pmlByProperty.put(propertyName, pml);
	}

	@Override
	public synchronized void setServerDebugIsActive(String debugFlag, boolean active) {
		debugFlags.put(debugFlag, active);
	}

	public synchronized boolean isServerDebugActive(String debugFlag) {
		return Boolean.TRUE.equals(debugFlags.get(debugFlag));
	}

	public synchronized String getPropertyPml(String propertyName) {
		return pmlByProperty.get(propertyName);
	}
}
