/*
 * Holds the user and message that every subclass inherits; being Serializable with a fixed
 * serialVersionUID, a subclass serializes these two fields along with its own.
 */
package com.lorrero.ov.ngnms.discovery.response;

import java.io.Serializable;

import com.lorrero.ov.ngnms.i18nObject.MessageObject;

/** Base of the discovery lite answers. */
public abstract class DiscoveryResponseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String user;
	private MessageObject message;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public MessageObject getMessage() {
		return message;
	}

	public void setMessage(MessageObject message) {
		this.message = message;
	}
}
