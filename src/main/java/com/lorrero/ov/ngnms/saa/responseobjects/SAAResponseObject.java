/*
 * uniqueRequestId ties an answer to the SAARequestObject with the same id, and finalResponse,
 * false until set, marks the last answer for that request. SAADeviceResponseObject extends this
 * with per-object results.
 */
package com.lorrero.ov.ngnms.saa.responseobjects;

import com.lorrero.ov.ngnms.i18nObject.AbstractOVI18nObject;

/** A part of the answer to an SAA request. */
public class SAAResponseObject extends AbstractOVI18nObject {

	private static final long serialVersionUID = 1L;

	private String uniqueRequestId;
	private boolean finalResponse;

	public String getUniqueRequestId() {
		return uniqueRequestId;
	}

	public void setUniqueRequestId(String uniqueRequestId) {
		this.uniqueRequestId = uniqueRequestId;
	}

	public boolean isFinalResponse() {
		return finalResponse;
	}

	public void setFinalResponse(boolean finalResponse) {
		this.finalResponse = finalResponse;
	}
}
