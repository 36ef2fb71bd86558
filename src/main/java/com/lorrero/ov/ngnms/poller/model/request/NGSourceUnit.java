package com.lorrero.ov.ngnms.poller.model.request;

import java.io.Serializable;

/** A unit (device) a poller job works on. */
public class NGSourceUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	private String friendlyName;

	public String getFriendlyName() {
		return friendlyName;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}
}
