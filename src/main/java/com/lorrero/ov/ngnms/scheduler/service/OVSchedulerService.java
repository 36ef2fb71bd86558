package com.lorrero.ov.ngnms.scheduler.service;

import com.lorrero.ov.ngnms.scheduler.job.JobID;
import com.lorrero.ov.ngnms.scheduler.job.OVJob;

/**
 * Runs jobs in process, periodically.
 */
public interface OVSchedulerService {

	/**
	 * Runs the job every period, the first time one period from now.
	 *
	 * @param periodMillis the period in milliseconds
	 * @return the id of the schedule
	 */
	JobID scheduleAtFixedRate(OVJob job, long periodMillis);

	/**
	 * Stops the schedule; a run in progress finishes.
	 */
	void cancelJob(JobID jobId);
}
