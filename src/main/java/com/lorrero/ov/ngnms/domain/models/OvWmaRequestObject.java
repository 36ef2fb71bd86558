/*
 * A Serializable request from OV to WMA. It carries the WMA id, an action and an object name as
 * strings, and a target given by type plus either one target string or a list of targets. It also
 * carries a map of request data and an int offset.
 */
package com.lorrero.ov.ngnms.domain.models;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A request OV sends to WMA.
 */
public class OvWmaRequestObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String wmaId;
	private String action;
	private String object;
	private RequestTargetType targetType;
	private String target;
	private List<String> targets;
	/**
	 * Values are typed Object; under Java serialization each value must itself be Serializable, or
	 * writing the request fails with NotSerializableException.
	 */
	private Map<String, Object> requestData;
	/**
	 * Defaults to 0 when the object is built with the no-arg constructor.
	 */
	private int offset;

	public OvWmaRequestObject() {
	}

	/**
	 * wmaId, action, object and target are all Strings, so passing them in the wrong order still
	 * compiles.
	 */
	public OvWmaRequestObject(String wmaId, String action, String object, RequestTargetType targetType, String target, List<String> targets, Map<String, Object> requestData, int offset) {
		this.wmaId = wmaId;
		this.action = action;
		this.object = object;
		this.targetType = targetType;
		this.target = target;
		this.targets = targets;
		this.requestData = requestData;
		this.offset = offset;
	}

	public String getWmaId() {
		return wmaId;
	}

	public void setWmaId(String wmaId) {
		this.wmaId = wmaId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public RequestTargetType getTargetType() {
		return targetType;
	}

	public void setTargetType(RequestTargetType targetType) {
		this.targetType = targetType;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public List<String> getTargets() {
		return targets;
	}

	public void setTargets(List<String> targets) {
		this.targets = targets;
	}

	public Map<String, Object> getRequestData() {
		return requestData;
	}

	public void setRequestData(Map<String, Object> requestData) {
		this.requestData = requestData;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
