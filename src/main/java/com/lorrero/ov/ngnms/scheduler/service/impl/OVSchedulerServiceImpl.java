/*
 * Runs each OVJob at a fixed rate on one shared thread. scheduleAtFixedRate gives every schedule a
 * fresh JobID and keeps its future in schedules. Each tick goes through runJob, which wraps
 * execute in the job's listener callbacks. cancelJob looks the future up by that JobID.
 */
package com.lorrero.ov.ngnms.scheduler.service.impl;

import com.lorrero.ov.ngnms.scheduler.job.JobID;
import com.lorrero.ov.ngnms.scheduler.job.OVJob;
import com.lorrero.ov.ngnms.scheduler.job.OVJobContext;
import com.lorrero.ov.ngnms.scheduler.listener.OVJobListener;
import com.lorrero.ov.ngnms.scheduler.service.OVSchedulerService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link OVSchedulerService} over a scheduled thread pool.
 */
public class OVSchedulerServiceImpl implements OVSchedulerService {

	private static final Logger LOGGER = LoggerFactory.getLogger(OVSchedulerServiceImpl.class);

	/**
	 * One thread runs every job in turn, so a slow run delays all other schedules; as a daemon
	 * thread it does not keep the JVM alive.
	 */
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "OVSchedulerService");
			thread.setDaemon(true);
			return thread;
		}
	});
	private final AtomicLong sequence = new AtomicLong();
	private final Map<JobID, ScheduledFuture<?>> schedules = new ConcurrentHashMap<JobID, ScheduledFuture<?>>();

	@Override
	public JobID scheduleAtFixedRate(final OVJob job, long periodMillis) {
		// The counter starts at 0, so the first id gets number 1; scheduling the same job twice
		// yields two unequal ids.
		final JobID jobId = new JobID(job.getGroupName(), job.getJobName(), sequence.incrementAndGet());
		// The first run waits one full period: with 5000 ms, runs fall at 5 s, 10 s and 15 s.
		ScheduledFuture<?> future = executor.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				runJob(jobId, job);
			}
		}, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
		schedules.put(jobId, future);
		return jobId;
	}

	@Override
	public void cancelJob(JobID jobId) {
		ScheduledFuture<?> future = schedules.remove(jobId);
		if (future != null) {
			// Passing false leaves a run in progress to finish.
			future.cancel(false);
		}
	}

	private void runJob(JobID jobId, OVJob job) {
		OVJobContext context = new OVJobContext(jobId, job);
		OVJobListener listener = job.getOVJobListener();
		try {
			if (listener != null) {
				listener.onJobStart(context);
			}
			job.execute(context);
			if (listener != null) {
				listener.onJobComplete(context);
			}
		} catch (Exception e) {
			LOGGER.error("Job {} failed", jobId, e);
			if (listener != null) {
				listener.onJobFailed(context);
			}
		}
	}
}
