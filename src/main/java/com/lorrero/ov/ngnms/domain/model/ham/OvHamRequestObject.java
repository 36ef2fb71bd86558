/*
 * Carries one request to HAM: a target type, an action and a payload of any type.
 * HamRequestBuilder creates it through the three-argument constructor.
 */
package com.lorrero.ov.ngnms.domain.model.ham;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A request sent to HAM.
 */
public class OvHamRequestObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private HamRequestTargetType targetType;
	private HamRequestAction action;
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
	private Object requestData;

	public OvHamRequestObject() {
	}

	public OvHamRequestObject(HamRequestTargetType targetType, HamRequestAction action, Object requestData) {
		this.targetType = targetType;
		this.action = action;
		this.requestData = requestData;
	}

	public HamRequestTargetType getTargetType() {
		return targetType;
	}

	public void setTargetType(HamRequestTargetType targetType) {
		this.targetType = targetType;
	}

	public HamRequestAction getAction() {
		return action;
	}

	public void setAction(HamRequestAction action) {
		this.action = action;
	}

	public Object getRequestData() {
		return requestData;
	}

	public void setRequestData(Object requestData) {
		this.requestData = requestData;
	}
}
