/*
 * Holds a date and time as six separate int fields, all 0 until set, so a new bean names no real
 * calendar day. Setters store values unchecked. Since month counts from 1, March is stored as 3
 * where java.util.Calendar.MARCH is 2, so converting to Calendar needs a minus one.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A date and time of a validity period; month counts from 1.
 */
public class PolicyDateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int day;
	private int month;
	private int year;
	private int hour;
	private int minute;
	private int second;

	public PolicyDateBean() {
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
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
