/*
 * Holds the locator settings as a mutable serializable bean: three request timeouts, a flag for
 * q-tagged port exclusion, and a retention flag with its period. Every field is a wrapper type, so
 * each can be null when not set, and callers that unbox one must check for null first. toString
 * prints all six values in one line for logging.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.io.Serializable;

/**
 * The locator settings: request timeouts, q-tagged port exclusion and data retention.
 */
public class LocatorGlobalConfigBean implements Serializable {

	/**
	 * Fixed at 1, so Java serialization keeps reading older streams after fields are added or
	 * removed; a field missing from the stream is left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No unit is fixed here: each of the three timeouts is a plain Integer and stays null until
	 * its setter is called.
	 */
	private Integer historicalRequestResponseTimeout;
	private Integer liveRequestResponseTimeout;
	private Integer pollRequestResponseTimeout;
	private Boolean excludeQTaggedPorts;
	private Boolean dataRetentionPolicyEnable;
	/**
	 * Kept apart from dataRetentionPolicyEnable; nothing in this bean ties the period to the flag.
	 */
	private Integer retentionPeriod;

	public LocatorGlobalConfigBean() {
	}

	public Integer getHistoricalRequestResponseTimeout() {
		return historicalRequestResponseTimeout;
	}

	public void setHistoricalRequestResponseTimeout(Integer historicalRequestResponseTimeout) {
		this.historicalRequestResponseTimeout = historicalRequestResponseTimeout;
	}

	public Integer getLiveRequestResponseTimeout() {
		return liveRequestResponseTimeout;
	}

	public void setLiveRequestResponseTimeout(Integer liveRequestResponseTimeout) {
		this.liveRequestResponseTimeout = liveRequestResponseTimeout;
	}

	public Integer getPollRequestResponseTimeout() {
		return pollRequestResponseTimeout;
	}

	public void setPollRequestResponseTimeout(Integer pollRequestResponseTimeout) {
		this.pollRequestResponseTimeout = pollRequestResponseTimeout;
	}

	public Boolean getExcludeQTaggedPorts() {
		return excludeQTaggedPorts;
	}

	public void setExcludeQTaggedPorts(Boolean excludeQTaggedPorts) {
		this.excludeQTaggedPorts = excludeQTaggedPorts;
	}

	public Boolean getDataRetentionPolicyEnable() {
		return dataRetentionPolicyEnable;
	}

	public void setDataRetentionPolicyEnable(Boolean dataRetentionPolicyEnable) {
		this.dataRetentionPolicyEnable = dataRetentionPolicyEnable;
	}

	public Integer getRetentionPeriod() {
		return retentionPeriod;
	}

	public void setRetentionPeriod(Integer retentionPeriod) {
		this.retentionPeriod = retentionPeriod;
	}

	@Override
	public String toString() {
		return "LocatorGlobalConfigBean [historicalRequestResponseTimeout=" + historicalRequestResponseTimeout
				+ ", liveRequestResponseTimeout=" + liveRequestResponseTimeout + ", pollRequestResponseTimeout="
				+ pollRequestResponseTimeout + ", excludeQTaggedPorts=" + excludeQTaggedPorts + ", dataRetentionPolicyEnable="
				+ dataRetentionPolicyEnable + ", retentionPeriod=" + retentionPeriod + "]";
	}
}
