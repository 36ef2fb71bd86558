package com.lorrero.ov.ngnms.snmp.exception;

import java.util.List;

/**
 * A DAL request sent through messaging was answered with a failure: its message code, parameters and data.
 */
public class MessagingDalException extends DalException {

	private static final long serialVersionUID = 1L;

	private final String msgCode;
	private final List<String> msgParams;
	private final Object responseData;

	public MessagingDalException(String msgCode, List<String> msgParams, Object responseData) {
		super(msgCode);
		this.msgCode = msgCode;
		this.msgParams = msgParams;
		this.responseData = responseData;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public List<String> getMsgParams() {
		return msgParams;
	}

	public Object getResponseData() {
		return responseData;
	}
}
