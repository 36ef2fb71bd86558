/*
 * Persists a tenant as a document of the "tenantInfo" collection, holding its MongoDB id and a
 * separate tenant id string.
 */
package com.lorrero.ov.ngnms.domain.model.tenantmgmt;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A tenant.
 */
@Document(collection = "tenantInfo")
public class TenantInfo {

	/**
	 * Spring Data maps this field to _id. It is null until the first save.
	 */
	@Id
	private ObjectId instanceid;
	private String tenantId;

	public TenantInfo() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
