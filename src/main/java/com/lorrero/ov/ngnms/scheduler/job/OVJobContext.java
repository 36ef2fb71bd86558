/*
 * Immutable pair of a run's JobID and its job; OVSchedulerServiceImpl.runJob builds a new one for
 * every run.
 */
package com.lorrero.ov.ngnms.scheduler.job;

/**
 * One run of a scheduled job.
 */
public class OVJobContext {

	private final JobID jobId;
	private final OVJob job;

	public OVJobContext(JobID jobId, OVJob job) {
		this.jobId = jobId;
		this.job = job;
	}

	public JobID getJobId() {
		return jobId;
	}

	public OVJob getJob() {
		return job;
	}
}
