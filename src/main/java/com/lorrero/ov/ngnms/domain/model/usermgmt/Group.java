/*
 * A user group stored as a MongoDB document in the groups collection: a name and description,
 * string lists of members, non-members and roles, and four boolean rights flags. Every field is
 * set and read directly, and this class enforces no link between the lists and the flags.
 */
package com.lorrero.ov.ngnms.domain.model.usermgmt;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * An OV user group as the NG database keeps it.
 */
@Document(collection = "groups")
public class Group {

	@Id
	private ObjectId instanceid;
	private String name;
	private String description;
	/**
	 * The member and non-member lists are separate fields, and nothing here keeps a string out of
	 * both.
	 */
	private List<String> userMembers;
	private List<String> userNonMemebers;
	/**
	 * Holds role references as strings; this class does not check them against UserRole records.
	 */
	private List<String> userRoles;
	private boolean accountAdmin;
	private boolean networkAdmin;
	/**
	 * canRead and canWrite are independent booleans, so a group may have write set without read.
	 */
	private boolean canRead;
	private boolean canWrite;

	public Group() {
	}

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

	public List<String> getUserMembers() {
		return userMembers;
	}

	public void setUserMembers(List<String> userMembers) {
		this.userMembers = userMembers;
	}

	public List<String> getUserNonMemebers() {
		return userNonMemebers;
	}

	public void setUserNonMemebers(List<String> userNonMemebers) {
		this.userNonMemebers = userNonMemebers;
	}

	public List<String> getUserRoles() {
		return userRoles;
	}

	public void setUserRoles(List<String> userRoles) {
		this.userRoles = userRoles;
	}

	public boolean isAccountAdmin() {
		return accountAdmin;
	}

	public void setAccountAdmin(boolean accountAdmin) {
		this.accountAdmin = accountAdmin;
	}

	public boolean isNetworkAdmin() {
		return networkAdmin;
	}

	public void setNetworkAdmin(boolean networkAdmin) {
		this.networkAdmin = networkAdmin;
	}

	public boolean isCanRead() {
		return canRead;
	}

	public void setCanRead(boolean canRead) {
		this.canRead = canRead;
	}

	public boolean isCanWrite() {
		return canWrite;
	}

	public void setCanWrite(boolean canWrite) {
		this.canWrite = canWrite;
	}
}
