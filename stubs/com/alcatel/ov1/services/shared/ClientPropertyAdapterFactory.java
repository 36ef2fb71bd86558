/* Stand-in for the OmniVista server client API (in-process, no OV server): ClientPropertyAdapterFactory. */
package com.alcatel.ov1.services.shared;

import com.alcatel.ov1.security.shared.User;

/** Makes client property adapters. */
public final class ClientPropertyAdapterFactory {

	private ClientPropertyAdapterFactory() {
	}

	public static ClientPropertyAdapter getCPA(User user, String propertyName, TargetDescriptor target) {
		return new ClientPropertyAdapter(user, propertyName, target);
	}
}
