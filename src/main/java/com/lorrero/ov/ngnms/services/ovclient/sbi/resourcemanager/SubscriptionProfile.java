/*
 * Holds the pair of ids for one event subscription, with equality and hashing over both ids.
 * EMPTY_PROFILE is the shared instance returned when no event service is available, with the same
 * fixed id in both fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

public class SubscriptionProfile {
	private static final String EMPTY_ID = "RM-emptyProfile";
	public static final SubscriptionProfile EMPTY_PROFILE = new SubscriptionProfile(EMPTY_ID, EMPTY_ID);
	private String subscriptionEventId;
	private String subscriberEventId;

	public SubscriptionProfile(){}

	public SubscriptionProfile(String subscriptionEventId,
			String subscriberEventId) {
		this.subscriptionEventId = subscriptionEventId;
		this.subscriberEventId = subscriberEventId;
	}
	/**
	 * @return the subscriptionEventId
	 */
	public String getSubscriptionEventId() {
		return subscriptionEventId;
	}
	/**
	 * @param subscriptionEventId the subscriptionEventId to set
	 */
	public void setSubscriptionEventId(String subscriptionEventId) {
		this.subscriptionEventId = subscriptionEventId;
	}
	/**
	 * @return the subscriberEventId
	 */
	public String getSubscriberEventId() {
		return subscriberEventId;
	}
	/**
	 * @param subscriberEventId the subscriberEventId to set
	 */
	public void setSubscriberEventId(String subscriberEventId) {
		this.subscriberEventId = subscriberEventId;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Combines the two ids with multiplier 31, treating null as 0. With h1 for
		// subscriberEventId and h2 for subscriptionEventId the result is 961 + 31*h1 + h2, so two
		// null ids give 961.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((subscriberEventId == null) ? 0 : subscriberEventId.hashCode());
		result = prime
				* result
				+ ((subscriptionEventId == null) ? 0 : subscriptionEventId
						.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison means a subclass instance never equals a plain
		// SubscriptionProfile, even with identical ids.
		if (getClass() != obj.getClass()) {
			return false;
		}
		SubscriptionProfile other = (SubscriptionProfile) obj;
		// Each id is compared null-safely: two nulls match, null against non-null does not,
		// otherwise String.equals decides. These are the same fields hashCode uses, so equal
		// profiles hash alike.
		if (subscriberEventId == null) {
			if (other.subscriberEventId != null) {
				return false;
			}
		} else if (!subscriberEventId.equals(other.subscriberEventId)) {
			return false;
		}
		if (subscriptionEventId == null) {
			if (other.subscriptionEventId != null) {
				return false;
			}
		} else if (!subscriptionEventId.equals(other.subscriptionEventId)) {
			return false;
		}
		return true;
	}

}
