/*
 * Pairs an FTP user name with its password. Both are set either by the two-argument constructor or
 * by the setters after the no-argument one.
 */
package com.lorrero.ov.ngnms.domain.model.ftp;

/**
 * FTP account.
 */
public class FTPUserModel {

	private String userName;
	private String password;

	public FTPUserModel() {
	}

	public FTPUserModel(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
