/* Stand-in for the OmniVista server client API (in-process, no OV server): LongRunningOperationStandIn. */
package com.alcatel.ov1.services.shared;

import java.util.concurrent.CountDownLatch;

/** A background operation that is over once complete() or cancel() was called. */
public class LongRunningOperationStandIn implements LongRunningOperation {

	private final CountDownLatch done = new CountDownLatch(1);
	private volatile boolean cancelled;

	public void complete() {
		done.countDown();
	}

	@Override
	public void cancel() {
		cancelled = true;
		done.countDown();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public boolean waitUntilComplete() throws InterruptedException {
		done.await();
		return !cancelled;
	}
}
