package com.lorrero.ov.ngnms.ztp.discovery.domain.model;

import java.io.Serializable;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;

/** A ZTP auto-discovery record (ovclient reads none of its fields). */
public class AutoDiscoveryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private ObjectId id;

	public ObjectId getId() {
		return id;
	}

	public void setId(ObjectId id) {
		this.id = id;
	}
}
