/*
 * Holds one HAM reply for Jackson to map: a status string, a message code and a payload whose
 * concrete class Jackson picks from an "@class" name. The public no-argument constructor and the
 * setters let Jackson build it field by field.
 */
package com.lorrero.ov.ngnms.domain.model.ham;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A response from HAM.
 */
public class OvHamResponseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String msgCode;
	@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@class")
	@JsonSubTypes(@JsonSubTypes.Type(value = HamInfo.class, name = "com.lorrero.ov.ngnms.domain.model.ham.HamInfo"))
	private Object responseData;

	public OvHamResponseObject() {
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public Object getResponseData() {
		return responseData;
	}

	public void setResponseData(Object responseData) {
		this.responseData = responseData;
	}
}
