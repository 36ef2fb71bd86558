package com.lorrero.ov.ngnms.schedulerservice.messaging;

/**
 * Where the scheduler service sends the runs of a job: the queue, the actor (message property "actor"; null for
 * all messages of the queue) and the listener that runs the job.
 */
public class SchedulerMessagingRegisterInfo {

	private final String queue;
	private final String actor;
	private final AbstractSchedulerMessageListener listener;

	public SchedulerMessagingRegisterInfo(String queue, String actor, AbstractSchedulerMessageListener listener) {
		this.queue = queue;
		this.actor = actor;
		this.listener = listener;
	}

	public String getQueue() {
		return queue;
	}

	public String getActor() {
		return actor;
	}

	public AbstractSchedulerMessageListener getListener() {
		return listener;
	}
}
