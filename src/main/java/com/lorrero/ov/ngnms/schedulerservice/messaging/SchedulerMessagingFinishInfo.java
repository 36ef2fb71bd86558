package com.lorrero.ov.ngnms.schedulerservice.messaging;

import java.io.Serializable;

/**
 * Outcome of one run of a scheduler job: the job, whether it succeeded and its conclusion.
 */
public class SchedulerMessagingFinishInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;
	private boolean success;
	private String conclusion;

	public SchedulerMessagingFinishInfo(String id, boolean success, String conclusion) {
		this.id = id;
		this.success = success;
		this.conclusion = conclusion;
	}

	public String getId() {
		return id;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getConclusion() {
		return conclusion;
	}

	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}
}
