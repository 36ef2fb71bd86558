/*
 * Base of the SAA requests: a request type, object type, command and unique request id, plus an
 * "others" map for extra named values. SAAGenericRequestObject extends it with value objects, an
 * object id, a config mode and a confirm flag.
 */
package com.lorrero.ov.ngnms.saa.requestobjects;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.lorrero.ov.ngnms.saa.vo.SAAReqCommandVO;

/** An SAA request (the concrete class travels with the message). */
public class SAARequestObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private SAARequestType requestType;
	private SAAObjectType objectType;
	private SAAReqCommandVO reqCommand;
	private String uniqueRequestId;
	/**
	 * Starts as an empty HashMap so values can be put without a null check; setOthers replaces the
	 * map, and it accepts null. Values can be of any type.
	 */
	private Map<String, Object> others = new HashMap<String, Object>();

	@Override
	public String toString() {
		// Includes the concrete class name, so logs show which subclass was sent; the command and
		// the others map are left out.
		return getClass().getSimpleName() + "[" + requestType + ", " + objectType + ", " + uniqueRequestId + "]";
	}

	public SAARequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(SAARequestType requestType) {
		this.requestType = requestType;
	}

	public SAAObjectType getObjectType() {
		return objectType;
	}

	public void setObjectType(SAAObjectType objectType) {
		this.objectType = objectType;
	}

	public SAAReqCommandVO getReqCommand() {
		return reqCommand;
	}

	public void setReqCommand(SAAReqCommandVO reqCommand) {
		this.reqCommand = reqCommand;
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
