package com.lorrero.ov.ngnms.schedulerservice.progress;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reports the progress of scheduler jobs to the scheduler service. Each report is a message whose properties
 * "jobId" and "status" name the job and its state, and whose body holds jobId, status, progress (percent) and, at
 * the end of a run, success and conclusion.
 */
public class ProgressManagement {

	private static final Logger LOGGER = LoggerFactory.getLogger(ProgressManagement.class);

	private static final String JOB_ID = "jobId";
	private static final String STATUS = "status";
	private static final String PROGRESS = "progress";
	private static final String SUCCESS = "success";
	private static final String CONCLUSION = "conclusion";
	private static final String FINISHED = "FINISHED";

	private final JmsSenderProvider senderProvider;
	private final JmsSender sender;

	public ProgressManagement(Properties jmsProperties, DestinationInfo progressDestination,
			JmsSenderProvider senderProvider) throws NGMessagingException {
		this.senderProvider = senderProvider;
		this.sender = senderProvider.buildSyncSender(jmsProperties, progressDestination, Durable.DISABLE);
	}

	/**
	 * Reports the state and progress of a running job.
	 */
	public void updateJobState(String jobId, String state, double progressPercentage) {
		Map<String, Object> report = new HashMap<String, Object>();
		report.put(PROGRESS, progressPercentage);
		send(jobId, state, report);
	}

	/**
	 * Reports the end of a job's run.
	 */
	public void finish(String jobId, boolean success, String conclusion) {
		Map<String, Object> report = new HashMap<String, Object>();
		report.put(PROGRESS, 100.0d);
		report.put(SUCCESS, success);
		report.put(CONCLUSION, conclusion);
		send(jobId, FINISHED, report);
	}

	public void destroy() {
		senderProvider.removeSender(sender);
	}

	private void send(String jobId, String state, Map<String, Object> report) {
		report.put(JOB_ID, jobId);
		report.put(STATUS, state);
		try {
			NGMessage message = new NGMessage();
			message.setProperty(JOB_ID, jobId);
			message.setProperty(STATUS, state);
			message.setBodyUsingJsonAnnotation(report);
			sender.send(message);
		} catch (NGMessagingException e) {
			LOGGER.error("Cannot report the progress of job {}", jobId, e);
		}
	}
}
