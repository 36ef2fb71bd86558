package com.lorrero.ov.ngnms.saa.responseobjects;

import java.util.List;

/** The outcome of an SAA operation, per object. */
public class SAADeviceResponseObject extends SAAResponseObject {

	private static final long serialVersionUID = 1L;

	private List<SAAResponseStatus> result;

	public List<SAAResponseStatus> getResult() {
		return result;
	}

	public void setResult(List<SAAResponseStatus> result) {
		this.result = result;
	}
}
