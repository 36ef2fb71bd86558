/* Stand-in for the OmniVista server client API (in-process, no OV server): NDAgentOperations. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.security.shared.User;

/** The network discovery agent: registers client-generated property descriptions (PML), switches server debug flags. */
public interface NDAgentOperations {

	void setPropertyPml(User user, String propertyName, String pml) throws Exception;

	void setServerDebugIsActive(String debugFlag, boolean active) throws Exception;
}
