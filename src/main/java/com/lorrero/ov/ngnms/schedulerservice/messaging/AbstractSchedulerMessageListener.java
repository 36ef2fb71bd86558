package com.lorrero.ov.ngnms.schedulerservice.messaging;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.schedulerservice.progress.ProgressManagement;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobRequestType;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobStateEnum;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of a scheduler job run by the scheduler service's messages. A message's body is a map holding "jobId",
 * "requestType" (a {@link JobRequestType}), "actor" and the job's data. On EXECUTE and RESUME the job runs
 * ({@link #execute(String, Map)}) and its end is reported through the {@link ProgressManagement}.
 */
public abstract class AbstractSchedulerMessageListener extends NGMessageAbstractListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractSchedulerMessageListener.class);

	private static final String JOB_ID = "jobId";
	private static final String REQUEST_TYPE = "requestType";

	private final ProgressManagement progressManagement;

	public AbstractSchedulerMessageListener(ProgressManagement progressManagement) {
		this.progressManagement = progressManagement;
	}

	/**
	 * Runs the job.
	 *
	 * @param id the job's id
	 * @param jobData the message's data
	 * @return the outcome of the run
	 */
	public abstract SchedulerMessagingFinishInfo execute(String id, Map<String, Object> jobData);

	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(NGMessage message) {
		String jobId = null;
		try {
			Map<String, Object> request = message.getBodyUsingJsonAnnotation(Map.class);
			if (request == null) {
				LOGGER.warn("Scheduler message without body");
				return;
			}
			jobId = (String) request.get(JOB_ID);
			String requestType = (String) request.get(REQUEST_TYPE);
			if (!JobRequestType.EXECUTE.toString().equals(requestType)
					&& !JobRequestType.RESUME.toString().equals(requestType)) {
				LOGGER.info("Job {}: {} received, nothing to run", jobId, requestType);
				return;
			}
			progressManagement.updateJobState(jobId, JobStateEnum.RUNNING.toString(), 0);
			SchedulerMessagingFinishInfo info = execute(jobId, request);
			progressManagement.finish(info.getId(), info.isSuccess(), info.getConclusion());
		} catch (Exception e) {
			LOGGER.error("Job {} failed", jobId, e);
			if (jobId != null) {
				progressManagement.finish(jobId, false, e.getMessage());
			}
		}
	}
}
