/*
 * Serializable bean of four discovery polling intervals, from frequent updates to full discovery,
 * carried in UpdateFrequenciesRequestObject. Every field is a long that stays 0 until set.
 */
package com.lorrero.ov.ngnms.discovery;

import java.io.Serializable;

/** Discovery polling intervals (the OV server's DiscoveryFrequentUpdating ... DiscoveryFullUpdating). */
public class Frequencies implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No range or ordering between the four intervals is checked; any long, zero or negative
	 * included, is stored as given.
	 */
	private long frequentUpdates;
	private long regularUpdates;
	private long occasionalUpdates;
	private long fullDiscovery;

	public long getFrequentUpdates() {
		return frequentUpdates;
	}

	public void setFrequentUpdates(long frequentUpdates) {
		this.frequentUpdates = frequentUpdates;
	}

	public long getRegularUpdates() {
		return regularUpdates;
	}

	public void setRegularUpdates(long regularUpdates) {
		this.regularUpdates = regularUpdates;
	}

	public long getOccasionalUpdates() {
		return occasionalUpdates;
	}

	public void setOccasionalUpdates(long occasionalUpdates) {
		this.occasionalUpdates = occasionalUpdates;
	}

	public long getFullDiscovery() {
		return fullDiscovery;
	}

	public void setFullDiscovery(long fullDiscovery) {
		this.fullDiscovery = fullDiscovery;
	}
}
