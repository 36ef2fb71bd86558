package com.lorrero.ov.ngnms.schedulerservice.request;

import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerJobVO;

import java.io.Serializable;

/**
 * A request to the scheduler service: an operation on a job. The operation is also the "header" property of the
 * request message.
 */
public class SchedulerRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String operation;
	private SchedulerJobVO job;

	public SchedulerRequest() {
	}

	public SchedulerRequest(String operation, SchedulerJobVO job) {
		this.operation = operation;
		this.job = job;
	}

	/**
	 * @return the value of the request message's "header" property: the operation asked for
	 */
	public String header() {
		return operation;
	}

	public String getOperation() {
		return operation;
	}

	public SchedulerJobVO getJob() {
		return job;
	}
}
