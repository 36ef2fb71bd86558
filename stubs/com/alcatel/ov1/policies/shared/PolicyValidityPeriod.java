/* Stand-in for the OmniVista server client API: PolicyValidityPeriod, when a policy applies, kept in memory. */
package com.alcatel.ov1.policies.shared;

import java.util.Calendar;

public class PolicyValidityPeriod implements IPolicyObject {

	private String name;
	private int status;
	private boolean constant;
	private OpsStatus opsStatus;
	private boolean alwaysValid;
	private boolean neverEnding;
	private boolean allTheTime;
	private boolean validAllDay;
	private String days;
	private String months;
	private Calendar startDate;
	private Calendar endDate;
	private Calendar startTOD;
	private Calendar endTOD;
	private Calendar startTime;
	private Calendar endTime;

	public PolicyValidityPeriod() {
	}

	public PolicyValidityPeriod(String name) {
		this.name = name;
	}

	public PolicyValidityPeriod(String name, Calendar startDate, Calendar endDate, Calendar startTime, Calendar endTime, Calendar startTOD, Calendar endTOD) {
		this.name = name;
		this.startDate = startDate;
		this.endDate = endDate;
		this.startTime = startTime;
		this.endTime = endTime;
		this.startTOD = startTOD;
		this.endTOD = endTOD;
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

	public boolean isConstant() {
		return constant;
	}

	public void setConstant(boolean constant) {
		this.constant = constant;
	}

	public OpsStatus getOpsStatus() {
		return opsStatus;
	}

	public void setOpsStatus(OpsStatus opsStatus) {
		this.opsStatus = opsStatus;
	}

	public boolean isAlwaysValid() {
		return alwaysValid;
	}

	public void setAlwaysValid(boolean alwaysValid) {
		this.alwaysValid = alwaysValid;
	}

	public boolean isNeverEnding() {
		return neverEnding;
	}

	public void setNeverEnding(boolean neverEnding) {
		this.neverEnding = neverEnding;
	}

	public boolean isAllTheTime() {
		return allTheTime;
	}

	public void setAllTheTime(boolean allTheTime) {
		this.allTheTime = allTheTime;
	}

	public boolean isValidAllDay() {
		return validAllDay;
	}

	public void setValidAllDay(boolean validAllDay) {
		this.validAllDay = validAllDay;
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

	public Calendar getStartDate() {
		return startDate;
	}

	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}

	public Calendar getEndDate() {
		return endDate;
	}

	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	public Calendar getStartTOD() {
		return startTOD;
	}

	public void setStartTOD(Calendar startTOD) {
		this.startTOD = startTOD;
	}

	public Calendar getEndTOD() {
		return endTOD;
	}

	public void setEndTOD(Calendar endTOD) {
		this.endTOD = endTOD;
	}

	public void setIsConstant(boolean constant) {
		this.constant = constant;
	}
}
