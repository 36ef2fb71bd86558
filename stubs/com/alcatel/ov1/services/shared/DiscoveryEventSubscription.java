/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryEventSubscription. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** A discovery event subscription: the event service subscriber and subscription it made. */
public class DiscoveryEventSubscription implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String subscriberId;
	private final String subscriptionId;

	public DiscoveryEventSubscription(String subscriberId, String subscriptionId) {
		this.subscriberId = subscriberId;
		this.subscriptionId = subscriptionId;
	}

	public String getSubscriberId() {
		return subscriberId;
	}

	public String getSubscriptionId() {
		return subscriptionId;
	}
}
