/*
 * Carries the settings of one scheduled script job as plain fields: a job id, a schedule type,
 * start and end times, timeout and retry limits, repeat settings and a cron expression.
 * schedulerType says which group of fields applies. Nothing here checks that the fields agree with
 * each other.
 */
package com.lorrero.ov.ngnms.telnet.vo;

import java.io.Serializable;
import java.util.Date;

/** When and how often to run a script. */
public class TelnetSchedulerVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** A simple schedule (start, repeat count and interval) or a cron one. */
	public enum TelnetSchedulerType {
		/**
		 * The constants are lower case, so name() and valueOf() use exactly "simple" and "cron".
		 */
		simple, cron
	}

	private String jobID;
	/**
	 * Null until set. Nothing here checks it against which of the simple or cron fields are
	 * filled.
	 */
	private TelnetSchedulerType schedulerType;
	private Date startTime;
	private Date endTime;
	/**
	 * Every int field starts at 0 and takes any value, negatives included, because the setters do
	 * no checking. This class gives them no units.
	 */
	private int timeOut;
	private int retryCount;
	private int retryInterval;
	private int repeatCount;
	private int repeatInterval;
	/**
	 * Null unless set. It is stored as text and never parsed here.
	 */
	private String cronExpression;

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public TelnetSchedulerType getSchedulerType() {
		return schedulerType;
	}

	public void setSchedulerType(TelnetSchedulerType schedulerType) {
		this.schedulerType = schedulerType;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getRetryInterval() {
		return retryInterval;
	}

	public void setRetryInterval(int retryInterval) {
		this.retryInterval = retryInterval;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	public int getRepeatInterval() {
		return repeatInterval;
	}

	public void setRepeatInterval(int repeatInterval) {
		this.repeatInterval = repeatInterval;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}
}
