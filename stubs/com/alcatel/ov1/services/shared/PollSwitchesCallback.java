/* Stand-in for the OmniVista server client API (in-process, no OV server): PollSwitchesCallback. */
package com.alcatel.ov1.services.shared;

/** Told the result of each device of a poll, then that the poll is done. */
public interface PollSwitchesCallback {

	void pollSwitchesProgress(String ipAddress, Exception exception, boolean switchUp);

	void pollSwitchesDone();
}
