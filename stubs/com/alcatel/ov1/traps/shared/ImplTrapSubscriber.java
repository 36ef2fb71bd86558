/* Stand-in for the OmniVista server client API: ImplTrapSubscriber, a trap service client and its subscriptions, kept in memory. */
package com.alcatel.ov1.traps.shared;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ImplTrapSubscriber {

	private static final AtomicLong NEXT_SUBSCRIPTION = new AtomicLong(1);

	private final TrapSubscriberId trapSubscriberId;
	private final Map<TrapSubscriptionId, TrapSubscription> subscriptions = new ConcurrentHashMap<TrapSubscriptionId, TrapSubscription>();

	public ImplTrapSubscriber(TrapSubscriberId trapSubscriberId) {
		this.trapSubscriberId = trapSubscriberId;
	}

	public TrapSubscriberId getTrapSubscriberId() {
		return trapSubscriberId;
	}

	/** Subscriptions by id. */
	public Map<TrapSubscriptionId, TrapSubscription> getSubscriptions() {
		return subscriptions;
	}

	/**
	 * Subscribes the callback to the traps the filter passes (null: all traps).
	 * @param oldTrapCount how many of the traps already held are first replayed to the callback
	 */
	public TrapSubscriptionId subscribe(int oldTrapCount, TrapFilter filter, TrapBatchCallback callback) throws Exception {
		TrapSubscriptionId id = new TrapSubscriptionId(NEXT_SUBSCRIPTION.getAndIncrement());
		TrapSubscription subscription = new TrapSubscription(id, filter, callback);
		subscriptions.put(id, subscription);
		if (oldTrapCount > 0) {
			TrapDescriptor[] old = com.alcatel.ov1.traps.server.ImplTrapServer.instance().getPastData(oldTrapCount, filter, null);
			if (old.length > 0) {
				callback.receiveTraps(false, old);
			}
			callback.oldTrapsComplete();
		}
		return id;
	}

	public void updateFilter(TrapSubscriptionId id, TrapFilter filter) {
		TrapSubscription subscription = subscriptions.get(id);
		if (subscription != null) {
			subscription.setOptionalTrapFilter(filter);
		}
	}
}
