/*
 * A Serializable response exchanged between OV and WMA: the WMA id, a status string, response data
 * of any type, and a message code with its parameters.
 */
package com.lorrero.ov.ngnms.domain.models;

import java.io.Serializable;
import java.util.List;

/**
 * A response of WMA, or of OV to WMA.
 */
public class OvWmaResponseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String wmaId;
	/**
	 * A free String; nothing here ties it to the ResponseStatus names.
	 */
	private String status;
	/**
	 * Typed Object, so readers must cast it; under Java serialization it must be Serializable at
	 * run time.
	 */
	private Object responseData;
	private String msgCode;
	private List<String> msgParams;

	public OvWmaResponseObject() {
	}

	/**
	 * Stores all five arguments as given.
	 */
	public OvWmaResponseObject(String wmaId, String status, Object responseData, String msgCode, List<String> msgParams) {
		this.wmaId = wmaId;
		this.status = status;
		this.responseData = responseData;
		this.msgCode = msgCode;
		this.msgParams = msgParams;
	}

	public String getWmaId() {
		return wmaId;
	}

	public void setWmaId(String wmaId) {
		this.wmaId = wmaId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Object getResponseData() {
		return responseData;
	}

	public void setResponseData(Object responseData) {
		this.responseData = responseData;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public List<String> getMsgParams() {
		return msgParams;
	}

	public void setMsgParams(List<String> msgParams) {
		this.msgParams = msgParams;
	}
}
