/*
 * Holds a flag and the start and end of a port range as boxed values, so each can be null when not
 * given. The bean stores them as given and does not compare start with end.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.io.Serializable;

/**
 * The core server settings: the RMI port range.
 */
public class CoreServerGlobalConfigBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean useRMIPortRange;
	private Integer rmiPortRangeStart;
	private Integer rmiPortRangeEnd;

	public CoreServerGlobalConfigBean() {
	}

	/**
	 * Returns a Boolean that may be null; using it directly in a condition then throws
	 * NullPointerException.
	 */
	public Boolean getUseRMIPortRange() {
		return useRMIPortRange;
	}

	public void setUseRMIPortRange(Boolean useRMIPortRange) {
		this.useRMIPortRange = useRMIPortRange;
	}

	public Integer getRmiPortRangeStart() {
		return rmiPortRangeStart;
	}

	public void setRmiPortRangeStart(Integer rmiPortRangeStart) {
		this.rmiPortRangeStart = rmiPortRangeStart;
	}

	public Integer getRmiPortRangeEnd() {
		return rmiPortRangeEnd;
	}

	public void setRmiPortRangeEnd(Integer rmiPortRangeEnd) {
		this.rmiPortRangeEnd = rmiPortRangeEnd;
	}
}
