/*
 * Records a WMA service as a document of the "wmaService" collection, with its id string, its IP
 * address and a creation date.
 */
package com.lorrero.ov.ngnms.domain.model.ovwma;

import java.util.Date;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A WMA service registered with OV.
 */
@Document(collection = "wmaService")
public class WmaService {

	@Id
	private ObjectId instanceid;
	private String wmaId;
	private String wmaIpAddress;
	/**
	 * Set to the moment the object is built, by either constructor. The setter can replace it.
	 */
	private Date createDate = new Date();

	public WmaService() {
	}

	/**
	 * Leaves instanceid null, so saving this object inserts a new document.
	 */
	public WmaService(String wmaId, String wmaIpAddress) {
		this.wmaId = wmaId;
		this.wmaIpAddress = wmaIpAddress;
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getWmaId() {
		return wmaId;
	}

	public void setWmaId(String wmaId) {
		this.wmaId = wmaId;
	}

	public String getWmaIpAddress() {
		return wmaIpAddress;
	}

	public void setWmaIpAddress(String wmaIpAddress) {
		this.wmaIpAddress = wmaIpAddress;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
