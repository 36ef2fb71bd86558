/*
 * Holds one server entry of a one-touch data policy as two strings that stay null until set. Being
 * Serializable, it can travel inside a request's list. No setter validates or parses its value.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A one-touch data policy: the server address and its priority.
 */
public class OneTouchDataPolicyRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serverAddress;
	private String priority;

	public OneTouchDataPolicyRequestBean() {
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}
