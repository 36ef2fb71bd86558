package com.lorrero.ov.ngnms.telnet.responseobjects;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/** The outcome of a telnet operation, per object or device. */
public class TelnetDeviceResponseObject extends TelnetResponseObject {

	private static final long serialVersionUID = 1L;

	/** Each element's JSON names its class (the elements are of subclasses). */
	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
	private List<TelnetResponseStatus> result;

	public List<TelnetResponseStatus> getResult() {
		return result;
	}

	public void setResult(List<TelnetResponseStatus> result) {
		this.result = result;
	}
}
