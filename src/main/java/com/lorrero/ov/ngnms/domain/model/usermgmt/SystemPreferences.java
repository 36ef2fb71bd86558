/*
 * System-wide settings kept as a MongoDB document in the systempreferences collection: the current
 * authentication server name, plus creation and modification timestamps and who last updated them.
 */
package com.lorrero.ov.ngnms.domain.model.usermgmt;

import java.util.Date;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * System-wide preferences.
 */
@Document(collection = "systempreferences")
public class SystemPreferences {

	@Id
	private ObjectId instanceid;
	private String currentAuthServer;
	/**
	 * Both dates are java.util.Date, which is mutable, and the getters return the stored object
	 * itself, so changing a returned date changes this record.
	 */
	private Date createDate;
	private Date modifiedDate;
	/**
	 * Set by callers; nothing here fills it or modifiedDate automatically.
	 */
	private String lastUpdatedBy;

	public SystemPreferences() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getCurrentAuthServer() {
		return currentAuthServer;
	}

	public void setCurrentAuthServer(String currentAuthServer) {
		this.currentAuthServer = currentAuthServer;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(String lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}
}
