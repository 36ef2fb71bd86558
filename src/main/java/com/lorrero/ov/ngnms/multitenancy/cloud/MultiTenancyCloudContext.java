package com.lorrero.ov.ngnms.multitenancy.cloud;

import java.io.Serializable;

/**
 * The tenant a piece of work is done for. Bound to the running thread by {@link MultiTenancyCloudContextHolder}.
 */
public class MultiTenancyCloudContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tenantId;

	public MultiTenancyCloudContext() {
	}

	public MultiTenancyCloudContext(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getTenantId() {
		return tenantId;
	}

	@Override
	public String toString() {
		return "MultiTenancyCloudContext[tenantId=" + tenantId + "]";
	}
}
