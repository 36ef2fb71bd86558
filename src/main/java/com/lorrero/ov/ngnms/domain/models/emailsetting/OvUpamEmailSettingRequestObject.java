package com.lorrero.ov.ngnms.domain.models.emailsetting;

import java.io.Serializable;

/**
 * UPAM asks for the email settings.
 */
public class OvUpamEmailSettingRequestObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Request type asking for the default (system) email settings. */
	public static final String DEFAULT_EMAIL_SETTING_REQUEST_TYPE = "DEFAULT";

	private String requestType;
	private String tenantId;

	public OvUpamEmailSettingRequestObject() {
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
