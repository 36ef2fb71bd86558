/*
 * Stored as a document of the Mongo collection "SwitchFileSetProfile" through Spring Data. It
 * holds a name, description and type, with its SwitchFile entries embedded in the same document.
 * SwitchFileProfileRequestModel and SwitchFileDeviceRequestModel carry a whole profile in their
 * requests.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/** A set of files to put on switches. */
@Document(collection = "SwitchFileSetProfile")
public class SwitchFileSetProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as _id; it is null on a new profile, and Spring Data assigns an ObjectId on the first
	 * save.
	 */
	@Id
	private ObjectId instanceid;
	private String name;
	private String description;
	private String type;
	/**
	 * Starts empty so entries can be added directly; getFileList returns this live list, so
	 * changes made through it alter the profile.
	 */
	private List<SwitchFile> fileList = new ArrayList<SwitchFile>();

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<SwitchFile> getFileList() {
		return fileList;
	}

	public void setFileList(List<SwitchFile> fileList) {
		this.fileList = fileList;
	}
}
