/* Stand-in for the OmniVista server client API: TrapSubscription, a filter and the callback its traps go to. */
package com.alcatel.ov1.traps.shared;

public class TrapSubscription {

	private final TrapSubscriptionId id;
	private final TrapBatchCallback callback;
	private volatile TrapFilter filter;

	public TrapSubscription(TrapSubscriptionId id, TrapFilter filter, TrapBatchCallback callback) {
		this.id = id;
		this.filter = filter;
		this.callback = callback;
	}

	/** The filter, null for every trap. */
	public TrapFilter getOptionalTrapFilter() {
		return filter;
	}

	public void setOptionalTrapFilter(TrapFilter filter) {
		this.filter = filter;
	}

	public TrapBatchCallback getCallback() {
		return callback;
	}
}
