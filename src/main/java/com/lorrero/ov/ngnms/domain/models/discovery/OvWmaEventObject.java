/*
 * Plain data holder that adds an object, an id, an event type and an attribute map to what
 * ApDiscoveryRequestObject holds; callers fill it through the setters and read it through the
 * getters, with no checks, so any field may be null.
 */
package com.lorrero.ov.ngnms.domain.models.discovery;

import java.util.Map;

import com.lorrero.ov.ngnms.domain.models.ReqAction;

/**
 * An event about an AP or AP group, between WMA and OV.
 */
public class OvWmaEventObject extends ApDiscoveryRequestObject {

	private String object;
	private String id;
	private ReqAction eventType;
	/**
	 * The map is stored and returned as the same reference, so changes made through it show in
	 * this object.
	 */
	private Map<String, Object> attributes;

	public OvWmaEventObject() {
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ReqAction getEventType() {
		return eventType;
	}

	public void setEventType(ReqAction eventType) {
		this.eventType = eventType;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}
}
