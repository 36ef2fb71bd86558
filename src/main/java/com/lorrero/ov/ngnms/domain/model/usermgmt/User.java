/*
 * A user account stored as a MongoDB document in the users collection: login, first and last name,
 * description, two password fields, and string lists of the groups the user is and is not in.
 * Group has member and non-member lists of its own, and nothing here keeps the two sides in step.
 */
package com.lorrero.ov.ngnms.domain.model.usermgmt;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * An OV user as the NG database keeps it.
 */
@Document(collection = "users")
public class User {

	@Id
	private ObjectId instanceid;
	private String login;
	private String firstName;
	private String lastName;
	private String description;
	/**
	 * Both password fields are stored and returned exactly as set; nothing in this class compares
	 * them or transforms either value.
	 */
	private String password;
	private String confPassword;
	/**
	 * memberOf and notMemberOf are independent lists, and nothing here stops the same entry from
	 * appearing in both.
	 */
	private List<String> memberOf;
	private List<String> notMemberOf;

	public User() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConfPassword() {
		return confPassword;
	}

	public void setConfPassword(String confPassword) {
		this.confPassword = confPassword;
	}

	public List<String> getMemberOf() {
		return memberOf;
	}

	public void setMemberOf(List<String> memberOf) {
		this.memberOf = memberOf;
	}

	public List<String> getNotMemberOf() {
		return notMemberOf;
	}

	public void setNotMemberOf(List<String> notMemberOf) {
		this.notMemberOf = notMemberOf;
	}
}
