/* Stand-in for the OmniVista server client API (in-process, no OV server): IEventServiceStandIn. */
package com.alcatel.ov1.eventservice.shared;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.SerializationUtils;

/**
 * In-memory event service: publish(event) calls, on the publishing thread, the listeners of every
 * receiving subscriber that subscribed to the event's type and whose filter (if any) accepts it, each with its
 * own copy of the event (as the OV server delivers it to each subscriber).
 */
public class IEventServiceStandIn implements IEventService {

	private static final class Subscriber {
		final List<IXyEventListener> listeners = new ArrayList<IXyEventListener>();
		boolean receiving;
	}

	private static final class Subscription {
		final Class<? extends XyEvent> eventType;
		final XyFilter filter;
		final String subscriberId;

		Subscription(Class<? extends XyEvent> eventType, XyFilter filter, String subscriberId) {
			this.eventType = eventType;
			this.filter = filter;
			this.subscriberId = subscriberId;
		}
	}

	private final Map<String, Subscriber> subscribers = new LinkedHashMap<String, Subscriber>();
	private final Map<String, Subscription> subscriptions = new LinkedHashMap<String, Subscription>();

	@Override
	public synchronized String createSubscriber() {
		String id = UUID.randomUUID().toString();
		subscribers.put(id, new Subscriber());
		return id;
	}

	@Override
	public synchronized void addXyEventListener(String subscriberId, IXyEventListener listener) {
		subscriber(subscriberId).listeners.add(listener);
	}

	@Override
	public synchronized String subscribe(Class<? extends XyEvent> eventType, XyFilter filter, String subscriberId) {
		subscriber(subscriberId);
		String id = UUID.randomUUID().toString();
		subscriptions.put(id, new Subscription(eventType, filter, subscriberId));
		return id;
	}

	@Override
	public synchronized void startReceive(String subscriberId) {
		subscriber(subscriberId).receiving = true;
	}

	@Override
	public synchronized void stopReceive(String subscriberId) {
		Subscriber s = subscribers.get(subscriberId);
		if (s != null) {
			s.receiving = false;
		}
	}

	@Override
	public synchronized void unsubscribe(String subscriptionId) {
		subscriptions.remove(subscriptionId);
	}

	@Override
	public synchronized void removeSubscriber(String subscriberId) {
		subscribers.remove(subscriberId);
		for (java.util.Iterator<Subscription> it = subscriptions.values().iterator(); it.hasNext();) {
			if (it.next().subscriberId.equals(subscriberId)) {
				it.remove();
			}
		}
	}

	@Override
	public void publish(XyEvent event) {
		List<IXyEventListener> targets = new ArrayList<IXyEventListener>();
		List<String> ids = new ArrayList<String>();
		synchronized (this) {
			for (Subscription sub : subscriptions.values()) {
				Subscriber s = subscribers.get(sub.subscriberId);
				if (s == null || !s.receiving || !sub.eventType.isInstance(event)
						|| (sub.filter != null && !sub.filter.accept(event))) {
					continue;
				}
				for (IXyEventListener l : s.listeners) {
					targets.add(l);
					ids.add(sub.subscriberId);
				}
			}
		}
		for (int i = 0; i < targets.size(); i++) {
			targets.get(i).inform((XyEvent) SerializationUtils.clone(event), ids.get(i));
		}
	}

	private Subscriber subscriber(String subscriberId) {
		Subscriber s = subscribers.get(subscriberId);
		if (s == null) {
			throw new IllegalArgumentException("No subscriber " + subscriberId);
		}
		return s;
	}
}
