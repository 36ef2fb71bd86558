/*
 * Stores one authentication server as a document of the AAAServer collection: a unique name, the
 * kind of server, its kind-specific settings object and a read-only flag.
 */
package com.lorrero.ov.ngnms.ag2.domain.model;

import java.io.Serializable;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

/** An authentication server known to UPAM, identified by its name. */
@Document(collection = "AAAServer")
public class AAAServer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Maps to the document's _id; it stays null until the first save assigns one.
	 */
	@Id
	private ObjectId instanceid;
	/**
	 * The unique index lets the database refuse a second server with the same name, which keeps
	 * findByName lookups unambiguous.
	 */
	@Indexed(unique = true)
	private String name;
	private AAAServerType type;
	/**
	 * The declared type is abstract, so reading it back relies on the type information stored with
	 * the document to rebuild the right subclass; nothing here checks that it agrees with type.
	 */
	private AAAServerObject serverObject;
	private boolean readOnly;

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AAAServerType getType() {
		return type;
	}

	public void setType(AAAServerType type) {
		this.type = type;
	}

	public AAAServerObject getServerObject() {
		return serverObject;
	}

	public void setServerObject(AAAServerObject serverObject) {
		this.serverObject = serverObject;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
}
