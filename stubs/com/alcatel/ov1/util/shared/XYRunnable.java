/* Stand-in for the OmniVista server client API (in-process, no OV server): XYRunnable. */
package com.alcatel.ov1.util.shared;

/** A Runnable whose work (xyRun) may throw; what it throws goes to the current error handler. */
public abstract class XYRunnable implements Runnable {

	public abstract void xyRun() throws Exception;

	@Override
	public final void run() {
		try {
			xyRun();
		} catch (Exception e) {
			ErrorHandler.current().notifyUser(e);
		}
	}
}
