/* Stand-in for the OmniVista server client API (in-process, no OV server): ThreadUtils. */
package com.alcatel.ov1.util.shared;

import java.awt.EventQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Runs work later on one background thread, in order. */
public final class ThreadUtils {

	private static final ExecutorService LATER = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ov-invokeLater");
			t.setDaemon(true);
			return t;
		}
	});

	private ThreadUtils() {
	}

	public static void invokeLater(Runnable r) {
		LATER.execute(r);
	}

	/** Throws if the calling thread is (or is not, as asked) the GUI event thread. */
	public static void ensureSwingEventThread(boolean onEventThread) {
		if (EventQueue.isDispatchThread() != onEventThread) {
			throw new IllegalStateException(onEventThread ? "Must be called on the event thread"
					: "Must not be called on the event thread");
		}
	}
}
