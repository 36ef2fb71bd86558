package com.lorrero.ov.ngnms.telnet.responseobjects;

import java.util.List;

/** The outcome of a telnet operation, per object or device. */
public class TelnetDeviceResponseObject extends TelnetResponseObject {

	private static final long serialVersionUID = 1L;

	private List<TelnetResponseStatus> result;

	public List<TelnetResponseStatus> getResult() {
		return result;
	}

	public void setResult(List<TelnetResponseStatus> result) {
		this.result = result;
	}
}
