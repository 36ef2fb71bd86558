/* Stand-in for the OmniVista server client API (in-process, no OV server): AbstractServiceFactory. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** Access to the server's services and to the values services persist. */
public abstract class AbstractServiceFactory {

	public abstract Object getPersistentServiceValue(String serviceName, String valueName);

	public abstract void setPersistentServiceValue(String serviceName, String valueName, Serializable value);
}
