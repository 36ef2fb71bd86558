/*
 * Carries one string naming the level. The field and its accessors keep the spelling serverity, so
 * code reading this request must call getServerity.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

/**
 * Request for the alarms of one severity level.
 */
public class AlarmDrillDownInfoFetchRequestObject extends AbstractRequestObject {

	private static final long serialVersionUID = 1L;

	private String serverity;

	public AlarmDrillDownInfoFetchRequestObject() {
	}

	public String getServerity() {
		return serverity;
	}

	public void setServerity(String serverity) {
		this.serverity = serverity;
	}
}
