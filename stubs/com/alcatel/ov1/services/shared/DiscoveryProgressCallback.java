/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryProgressCallback. */
package com.alcatel.ov1.services.shared;

import java.rmi.RemoteException;

/** Told the progress of a discovery. */
public interface DiscoveryProgressCallback {

	void discoveryProgressPercentChanged(int percent) throws RemoteException;

	void discoveryProgressStatusChanged(String status) throws RemoteException;
}
