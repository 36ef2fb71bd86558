/*
 * Registers an event listener with the context's event service and returns a profile holding the
 * subscription and subscriber ids; unSubcript later tears both down by that profile. The listener
 * is given a callback whose stop passes the same profile to the context for unsubscription.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.alcatel.ov1.eventservice.shared.IEventService;
import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.eventservice.shared.XyFilter;

import java.util.Date;

public class SubscriptionHelper {
	private static Object lock = new Object();
	public static Date getUniqueKey() {
		Date date;
		// Builds the current time under a class-wide lock, so concurrent callers take turns
		// creating it.
		synchronized(lock) {
			date = new Date();
		}
		return date;
	}

	@SuppressWarnings("unchecked")
	public static <T extends XyEvent> SubscriptionProfile subscript(
			final ResourceManagerContext context,
			Class<T> eventTypeClass, RMAbstractEventListener listener, XyFilter filter)
			throws Exception {

		if(listener instanceof Contextable) {
			((Contextable) listener).setContext(context);
		}
		IEventService eventService = context.getEventService();

		// Without an event service, nothing is registered and the shared EMPTY_PROFILE is
		// returned, though a Contextable listener has already received the context.
		if(eventService != null) {
			String subscriberEventId = eventService.createSubscriber();

			eventService.addXyEventListener(subscriberEventId, listener);
			String subscriptionEventId = eventService.subscribe(
					eventTypeClass, filter, subscriberEventId);
			final SubscriptionProfile profile = new SubscriptionProfile(subscriptionEventId, subscriberEventId);
			listener.setCallBack(new ListenerActionCallBack(){

				@Override
				public void stop() {
					context.unSubscript(profile);
				}

			});

			// Receiving starts only after the listener, subscription and stop callback are all in
			// place.
			eventService.startReceive(subscriberEventId);
			return profile;
		} else {
			return SubscriptionProfile.EMPTY_PROFILE;
		}

	}

	public static void unSubcript(SubscriptionProfile profile, ResourceManagerContext context) throws Exception{
		IEventService eventService = context.getEventService();
		// Undoes subscript in order: unsubscribe, stop receiving, then remove the subscriber; a
		// null service or profile makes this a no-op.
		if(eventService != null && profile != null) {
			eventService.unsubscribe(profile.getSubscriptionEventId());
			eventService.stopReceive(profile.getSubscriberEventId());
			eventService.removeSubscriber(profile.getSubscriberEventId());
		}

	}

}
