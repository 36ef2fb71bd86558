/*
 * Describes a scheduler job in both directions. SchedulerInteraction wraps it in a
 * SchedulerRequest for each operation, often filling only jobId or jobGroup. It also picks it out
 * of the merged answer's results by type to read ids and states. No setter checks its input.
 */
package com.lorrero.ov.ngnms.schedulerservice.response;

import com.lorrero.ov.ngnms.schedulerservice.utils.JobStateEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A scheduler job: what runs when (simple repetition or cron expression), on which queue and for which actor,
 * with the data handed to each run.
 */
public class SchedulerJobVO extends SchedulerResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * getCurrentState matches the requested id against this with equals, and getJobIdByGroup
	 * collects it from each returned job.
	 */
	private String jobId;
	private String jobGroup;
	private String jobDescription;
	/**
	 * Together with actor, this is matched on the receiving side by
	 * SchedulerMessagingRegisterInfo's queue and actor selector.
	 */
	private String queue;
	private String actor;
	private String owner;
	private boolean system;
	/**
	 * Starts as an empty map, so getJobData is non-null unless setJobData(null) was called.
	 */
	private Map<String, Object> jobData = new HashMap<String, Object>();
	/**
	 * Stored as given, not copied, and null until set.
	 */
	private Date startTime;
	private Date endTime;
	/**
	 * These five ints default to 0, so a job built with new and never set sends 0 for each
	 * timeout, count and interval; 0 and unset cannot be told apart.
	 */
	private int timeOut;
	private int retryCount;
	private int retryInterval;
	private int repeatCount;
	private int repeatInterval;
	/**
	 * Null unless set; nothing here stops both a cron expression and repeat settings from being
	 * filled.
	 */
	private String cronExpression;
	private List<String> policies = new ArrayList<String>();
	/**
	 * Null until an answer fills it; getCurrentState returns it as is, so a known job with no
	 * state also yields null.
	 */
	private JobStateEnum state;

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getJobGroup() {
		return jobGroup;
	}

	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public String getQueue() {
		return queue;
	}

	public void setQueue(String queue) {
		this.queue = queue;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public boolean isSystem() {
		return system;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public Map<String, Object> getJobData() {
		return jobData;
	}

	public void setJobData(Map<String, Object> jobData) {
		this.jobData = jobData;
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

	/**
	 * @return seconds a run may take
	 */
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

	/**
	 * @return how many times the job repeats, -1 for ever
	 */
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

	public List<String> getPolicies() {
		return policies;
	}

	public void setPolicies(List<String> policies) {
		this.policies = policies;
	}

	public JobStateEnum getState() {
		return state;
	}

	public void setState(JobStateEnum state) {
		this.state = state;
	}
}
