/*
 * Plain bean with a get/set pair per field. The objectId and tenantId start null, and both lists
 * start empty, so a new subscription reads as having no licences and no consumption. Each setter
 * stores the given value itself without copying or checking it, so a null or a list the caller
 * keeps changing is what the matching getter returns.
 */
package com.lorrero.ov.ngnms.multitenancy.datapond.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tenant's subscription: its licences and what it consumes of them.
 */
public class Subscription implements Serializable {

	private static final long serialVersionUID = 1L;

	private String objectId;
	private String tenantId;
	private List<LicenseObject> dlLicenses = new ArrayList<LicenseObject>();
	private List<LicenseConsumed> licenseConsumed = new ArrayList<LicenseConsumed>();

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public List<LicenseObject> getDlLicenses() {
		return dlLicenses;
	}

	public void setDlLicenses(List<LicenseObject> dlLicenses) {
		this.dlLicenses = dlLicenses;
	}

	public List<LicenseConsumed> getLicenseConsumed() {
		return licenseConsumed;
	}

	public void setLicenseConsumed(List<LicenseConsumed> licenseConsumed) {
		this.licenseConsumed = licenseConsumed;
	}
}
