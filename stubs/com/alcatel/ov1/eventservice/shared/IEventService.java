/* Stand-in for the OmniVista server client API (in-process, no OV server): IEventService. */
package com.alcatel.ov1.eventservice.shared;

/** Subscribers, their listeners and subscriptions (event type plus optional filter), and publishing. */
public interface IEventService {

	String createSubscriber();

	void addXyEventListener(String subscriberId, IXyEventListener listener);

	String subscribe(Class<? extends XyEvent> eventType, XyFilter filter, String subscriberId);

	void startReceive(String subscriberId);

	void stopReceive(String subscriberId);

	void unsubscribe(String subscriptionId);

	void removeSubscriber(String subscriberId);

	void publish(XyEvent event);
}
