package com.lorrero.ov.ngnms.schedulerservice.request;

import com.lorrero.ov.ngnms.schedulerservice.utils.JobActionRequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the scheduler service for an action on the data of jobs; the action is the request's operation.
 */
public class SchedulerActionRequest extends SchedulerRequest {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> data = new HashMap<String, Object>();

	public SchedulerActionRequest() {
	}

	public SchedulerActionRequest(Map<String, Object> data, JobActionRequestType actionType) {
		super(actionType.toString(), null);
		this.data = data;
	}

	public Map<String, Object> getData() {
		return data;
	}
}
