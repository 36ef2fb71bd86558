/*
 * Serializable holder for an hour, minute and second, each an int that defaults to 0. The setters
 * store any value without range checks, so an unset time reads as 0:00:00.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A time of day of a validity period.
 */
public class PolicyTimeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int hour;
	private int minute;
	private int second;

	public PolicyTimeBean() {
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}
}
