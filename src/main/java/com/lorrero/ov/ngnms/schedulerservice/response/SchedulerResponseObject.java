package com.lorrero.ov.ngnms.schedulerservice.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An answer (or one part of an answer) of the scheduler service.
 */
public class SchedulerResponseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<SchedulerResponse> result = new ArrayList<SchedulerResponse>();
	private boolean finalResponse;

	public List<SchedulerResponse> getResult() {
		return result;
	}

	public void setResult(List<SchedulerResponse> result) {
		this.result = result;
	}

	/**
	 * @return true for the last part of the answer
	 */
	public boolean isFinalResponse() {
		return finalResponse;
	}

	public void setFinalResponse(boolean finalResponse) {
		this.finalResponse = finalResponse;
	}
}
