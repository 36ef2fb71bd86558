/* Stand-in for the OmniVista server client API (in-process, no OV server): LongRunningOperation. */
package com.alcatel.ov1.services.shared;

import java.rmi.RemoteException;

/** An operation the server runs in the background. */
public interface LongRunningOperation {

	void cancel() throws RemoteException;

	/** Blocks until the operation is over; true when it completed, false when it was cancelled. */
	boolean waitUntilComplete() throws RemoteException, InterruptedException;
}
