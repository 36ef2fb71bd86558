/* Stand-in for the OmniVista server client API (in-process, no OV server): UsersObj. */
package com.alcatel.ov1.securityview.shared;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.util.shared.XYAbstractObject;

/** A row of the security view's user list; rows are the same user when their logins are equal. */
public class UsersObj extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private String login;
	private String password;
	private String confPassword;
	private String firstName;
	private String lastName;
	private String description;
	private User refUser;

	public UsersObj() {
	}

	public UsersObj(String login, String password, String firstName, String lastName, String description) {
		this.login = login;
		this.password = password;
		this.confPassword = password;
		this.firstName = firstName;
		this.lastName = lastName;
		this.description = description;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public String getConfPassword() {
		return confPassword;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getDescription() {
		return description;
	}

	public User getRefUser() {
		return refUser;
	}

	public void setRefUser(User refUser) {
		this.refUser = refUser;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UsersObj && login != null && login.equals(((UsersObj) o).login);
	}

	@Override
	public int hashCode() {
		return login == null ? 0 : login.hashCode();
	}

	@Override
	public String toString() {
		return "UsersObj[" + login + "]";
	}
}
