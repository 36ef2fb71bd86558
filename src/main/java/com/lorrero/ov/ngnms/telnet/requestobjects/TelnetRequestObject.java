/*
 * Base of the telnet scripting requests: it carries the request type, the object type worked on, a
 * request id and a map of extra values. Subclasses add value objects, devices and a schedule.
 */
package com.lorrero.ov.ngnms.telnet.requestobjects;

import java.io.Serializable;
import java.util.Map;

/** A telnet scripting request (the concrete class travels with the message). */
public class TelnetRequestObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private TelnetRequestType requestType;
	private TelnetObjectType objectType;
	private String uniqueRequestId;
	/**
	 * Values are typed Object, so each must itself be serializable for the request to serialize.
	 */
	private Map<String, Object> others;

	/**
	 * Leaves every field null.
	 */
	public TelnetRequestObject() {
	}

	public TelnetRequestObject(TelnetRequestType requestType, TelnetObjectType objectType) {
		this.requestType = requestType;
		this.objectType = objectType;
	}

	@Override
	public String toString() {
		// Uses the runtime subclass name. For example, a TelnetDeviceRequestObject of sendscript
		// on ScriptingFile with no id prints TelnetDeviceRequestObject[sendscript, ScriptingFile,
		// null].
		return getClass().getSimpleName() + "[" + requestType + ", " + objectType + ", " + uniqueRequestId + "]";
	}

	public TelnetRequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(TelnetRequestType requestType) {
		this.requestType = requestType;
	}

	public TelnetObjectType getObjectType() {
		return objectType;
	}

	public void setObjectType(TelnetObjectType objectType) {
		this.objectType = objectType;
	}

	public String getUniqueRequestId() {
		return uniqueRequestId;
	}

	public void setUniqueRequestId(String uniqueRequestId) {
		this.uniqueRequestId = uniqueRequestId;
	}

	public Map<String, Object> getOthers() {
		return others;
	}

	public void setOthers(Map<String, Object> others) {
		this.others = others;
	}
}
