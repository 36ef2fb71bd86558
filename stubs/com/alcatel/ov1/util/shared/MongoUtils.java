/* Stand-in for the OmniVista server client API (in-process, no OV server): MongoUtils. */
package com.alcatel.ov1.util.shared;

/** Holds the OV server's MongoDB connection count of refreshes (there is no OV database in this process). */
public class MongoUtils {

	private static final MongoUtils INSTANCE = new MongoUtils();

	private int refreshCount;

	public static MongoUtils instance() {
		return INSTANCE;
	}

	public synchronized void refreshConnection() {
		refreshCount++;
	}

	public synchronized int getRefreshCount() {
		return refreshCount;
	}
}
