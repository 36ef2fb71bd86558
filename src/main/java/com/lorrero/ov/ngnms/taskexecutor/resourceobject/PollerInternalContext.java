package com.lorrero.ov.ngnms.taskexecutor.resourceobject;

import com.lorrero.ov.ngnms.taskexecutor.command.Commander;

import java.util.List;

/**
 * The internal context of a task executor whose tasks a poller runs.
 */
public class PollerInternalContext extends TaskExecutorInternalContext {

	private final String pollerId;

	public PollerInternalContext(String pollerId, List<Commander> commanders) {
		super(commanders);
		this.pollerId = pollerId;
	}

	public String getPollerId() {
		return pollerId;
	}
}
