package com.lorrero.ov.ngnms.domain.models.emailsetting;

import java.io.Serializable;

/**
 * Answer to a UPAM email settings request.
 */
public class OvUpamEmailSettingRespondObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;
	private String respondMessage;

	public OvUpamEmailSettingRespondObject() {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRespondMessage() {
		return respondMessage;
	}

	public void setRespondMessage(String respondMessage) {
		this.respondMessage = respondMessage;
	}
}
