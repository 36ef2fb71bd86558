/*
 * Reports whether a scheduler service request succeeded. It adds a success flag and a list of i18n
 * message objects to SchedulerResponse, so it can sit in a SchedulerResponseObject result list.
 */
package com.lorrero.ov.ngnms.schedulerservice.response;

import com.lorrero.ov.ngnms.i18nObject.MessageObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a scheduler service request, with its messages when it failed.
 */
public class SchedulerResponseStatus extends SchedulerResponse {

	private static final long serialVersionUID = 1L;

	private boolean success;
	/**
	 * Starts as an empty list, so a new status returns an empty, not null, list until setMessage
	 * replaces it.
	 */
	private List<MessageObject> message = new ArrayList<MessageObject>();

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<MessageObject> getMessage() {
		return message;
	}

	public void setMessage(List<MessageObject> message) {
		this.message = message;
	}
}
