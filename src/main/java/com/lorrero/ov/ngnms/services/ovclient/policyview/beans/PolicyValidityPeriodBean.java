/*
 * Gathers in one serializable bean what defines a validity period: its identity (name, status,
 * constant flag), the outcome of its last operation, and its date, time-of-day, day and month
 * limits, along with two open-ended flags. Each field is set on its own, and nothing here keeps
 * them consistent, so allTheTime may be true while dates are also set.
 */
package com.lorrero.ov.ngnms.services.ovclient.policyview.beans;

import java.io.Serializable;

/**
 * A validity period of policy rules: dates, times of day, days and months when they apply.
 */
public class PolicyValidityPeriodBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Empty, not null, until named: PolicyResponseConverter sets the name of a bean whose name is not null. */
	private String name = "";
	/**
	 * A primitive int, so a bean whose status was never set reads as 0.
	 */
	private int status;
	private boolean constant;
	/**
	 * Null until set; unlike name, no default value is created.
	 */
	private PolicyStatusBean opsStatus;
	/**
	 * Days and months are free-form strings; their format is not checked here.
	 */
	private String days;
	private String months;
	/**
	 * Both flags default to false, so a new bean is neither open-ended nor always active until a
	 * setter says so.
	 */
	private boolean neverEnding;
	private boolean allTheTime;
	/**
	 * The four limits start null, and their setters store the given reference, so later changes to
	 * that object show up in this period.
	 */
	private PolicyDateBean startDate;
	private PolicyDateBean endDate;
	private PolicyTimeBean startTOD;
	private PolicyTimeBean endTOD;

	public PolicyValidityPeriodBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean IsConstant() {
		return constant;
	}

	public void setConstant(boolean constant) {
		this.constant = constant;
	}

	public PolicyStatusBean getOpsStatus() {
		return opsStatus;
	}

	public void setOpsStatus(PolicyStatusBean opsStatus) {
		this.opsStatus = opsStatus;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getMonths() {
		return months;
	}

	public void setMonths(String months) {
		this.months = months;
	}

	/**
	 * Uses get rather than is; both forms are valid bean getters for a primitive boolean.
	 */
	public boolean getNeverEnding() {
		return neverEnding;
	}

	public void setNeverEnding(boolean neverEnding) {
		this.neverEnding = neverEnding;
	}

	public boolean getAllTheTime() {
		return allTheTime;
	}

	public void setAllTheTime(boolean allTheTime) {
		this.allTheTime = allTheTime;
	}

	public PolicyDateBean getStartDate() {
		return startDate;
	}

	public void setStartDate(PolicyDateBean startDate) {
		this.startDate = startDate;
	}

	public PolicyDateBean getEndDate() {
		return endDate;
	}

	public void setEndDate(PolicyDateBean endDate) {
		this.endDate = endDate;
	}

	public PolicyTimeBean getStartTOD() {
		return startTOD;
	}

	public void setStartTOD(PolicyTimeBean startTOD) {
		this.startTOD = startTOD;
	}

	public PolicyTimeBean getEndTOD() {
		return endTOD;
	}

	public void setEndTOD(PolicyTimeBean endTOD) {
		this.endTOD = endTOD;
	}

	/**
	 * Leaves out status, constant, opsStatus, dates and times of day, so two beans that print the
	 * same may still differ in those fields.
	 */
	@Override
	public String toString() {
		return "PolicyValidityPeriodBean [name=" + name + ", allTheTime=" + allTheTime + ", neverEnding=" + neverEnding
				+ ", days=" + days + ", months=" + months + "]";
	}
}
