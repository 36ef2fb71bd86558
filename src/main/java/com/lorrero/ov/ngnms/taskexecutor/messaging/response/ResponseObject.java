/*
 * Holds one task status report as a serializable bean: an int code, the key of the device
 * concerned, an i18n message object and free-form data, each set and read through plain accessors
 * with no checks.
 */
package com.lorrero.ov.ngnms.taskexecutor.messaging.response;

import com.lorrero.ov.ngnms.i18nObject.MessageObject;

import java.io.Serializable;

/**
 * A status report of a task: its code, the device it is about, a message and data.
 */
public class ResponseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 0 until set; nothing here gives the values a meaning.
	 */
	private int code;
	private String deviceKey;
	private MessageObject messageObject;
	/**
	 * Typed Object, so readers must know the concrete type, and Java serialization of the report
	 * fails if this value is not serializable.
	 */
	private Object data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDeviceKey() {
		return deviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

	public MessageObject getMessageObject() {
		return messageObject;
	}

	public void setMessageObject(MessageObject messageObject) {
		this.messageObject = messageObject;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
