/*
 * Pairs a Device with two flags and three credential strings. The three-argument constructor sets
 * only the device and the flags. The username, password and second password stay null until their
 * setters are called.
 */
package com.lorrero.ov.ngnms.telnet.vo;

import java.io.Serializable;

import com.lorrero.ov.ngnms.management.Device;

/** A device to run a script on, with the login to use when the device has none stored. */
public class TelnetDeviceVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Device device;
	private boolean hasAuthen;
	private boolean hasSecondPassword;
	private String username;
	private String password;
	private String secondPassword;

	/**
	 * Leaves every field at its default: a null device, false flags and null strings. The object
	 * is then filled through the setters.
	 */
	public TelnetDeviceVO() {
	}

	/**
	 * Takes no credentials, so username, password and secondPassword remain null here.
	 */
	public TelnetDeviceVO(Device device, boolean hasAuthen, boolean hasSecondPassword) {
		this.device = device;
		this.hasAuthen = hasAuthen;
		this.hasSecondPassword = hasSecondPassword;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public boolean isHasAuthen() {
		return hasAuthen;
	}

	public void setHasAuthen(boolean hasAuthen) {
		this.hasAuthen = hasAuthen;
	}

	public boolean isHasSecondPassword() {
		return hasSecondPassword;
	}

	public void setHasSecondPassword(boolean hasSecondPassword) {
		this.hasSecondPassword = hasSecondPassword;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSecondPassword() {
		return secondPassword;
	}

	public void setSecondPassword(String secondPassword) {
		this.secondPassword = secondPassword;
	}
}
