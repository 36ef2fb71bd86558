/*
 * Plain serializable bean that pairs one entry string with its own outcome flag and localized
 * message, with no logic beyond getters and setters.
 */
package com.lorrero.ov.ngnms.discovery.response;

import java.io.Serializable;

import com.lorrero.ov.ngnms.i18nObject.MessageObject;

/** The outcome for one entry (device, display name) of a multi-entry request. */
public class EntryResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entry;
	private MessageObject messageObject;
	/**
	 * Primitive, so an entry whose flag is never set reads as false, not null.
	 */
	private boolean success;

	public String getEntry() {
		return entry;
	}

	public void setEntry(String entry) {
		this.entry = entry;
	}

	public MessageObject getMessageObject() {
		return messageObject;
	}

	public void setMessageObject(MessageObject messageObject) {
		this.messageObject = messageObject;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
