/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryProgressHandler. */
package com.alcatel.ov1.services.shared;

import java.rmi.RemoteException;

/** Passes discovery progress on to a callback. */
public class DiscoveryProgressHandler implements DiscoveryProgressCallback {

	private final DiscoveryProgressCallback callback;

	public DiscoveryProgressHandler(DiscoveryProgressCallback callback) {
		this.callback = callback;
	}

	@Override
	public void discoveryProgressPercentChanged(int percent) throws RemoteException {
		callback.discoveryProgressPercentChanged(percent);
	}

	@Override
	public void discoveryProgressStatusChanged(String status) throws RemoteException {
		callback.discoveryProgressStatusChanged(status);
	}
}
