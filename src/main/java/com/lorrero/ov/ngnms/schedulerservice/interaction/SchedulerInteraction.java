package com.lorrero.ov.ngnms.schedulerservice.interaction;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendSyncReceive;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.schedulerservice.request.SchedulerRequest;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerJobVO;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerResponse;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerResponseObject;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobRequestType;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobStateEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Requests to the scheduler service. Each request is a {@link SchedulerRequest} message (its operation also in the
 * "header" property); the answer is multi-part (start flag, parts each holding a {@link SchedulerResponseObject},
 * end flag), its parts' results merged into one. Operations: REGISTER, DELETE, MODIFY_DATA,
 * GET_JOB_IDS (jobs of the job's group), GET_STATE, and the {@link JobRequestType} commands.
 */
public class SchedulerInteraction {

	private static final Logger LOGGER = LoggerFactory.getLogger(SchedulerInteraction.class);

	private static final String HEADER = "header";
	private static final String REGISTER = "REGISTER";
	private static final String DELETE = "DELETE";
	private static final String MODIFY_DATA = "MODIFY_DATA";
	private static final String GET_JOB_IDS = "GET_JOB_IDS";
	private static final String GET_STATE = "GET_STATE";

	private final JmsRequesterProvider requesterProvider;
	private final JmsSendSyncReceive requester;

	public SchedulerInteraction(Properties jmsProperties, DestinationInfo schedulerDestination,
			JmsRequesterProvider requesterProvider, long timeout) throws NGMessagingException {
		this.requesterProvider = requesterProvider;
		this.requester = requesterProvider.buildSyncSendSyncReceive(jmsProperties, schedulerDestination,
				Durable.DISABLE, timeout);
	}

	/**
	 * @return the answer: the registered job or a failure status; null if the scheduler service did not answer
	 */
	public SchedulerResponseObject registerSchedulerJob(SchedulerJobVO job) {
		return request(REGISTER, job);
	}

	/**
	 * @return the answer, null if the scheduler service did not answer
	 */
	public SchedulerResponseObject deleteSchedulerJob(SchedulerJobVO job) {
		return request(DELETE, job);
	}

	/**
	 * Replaces entries of the job's data by the given job's data.
	 *
	 * @return the answer, null if the scheduler service did not answer
	 */
	public SchedulerResponseObject modifySchedulerJobData(SchedulerJobVO job) {
		return request(MODIFY_DATA, job);
	}

	/**
	 * @return the answer, null if the scheduler service did not answer
	 */
	public SchedulerResponseObject sendCommand(String jobId, JobRequestType command) {
		SchedulerJobVO job = new SchedulerJobVO();
		job.setJobId(jobId);
		return request(command.toString(), job);
	}

	/**
	 * @return the ids of the jobs of the group (empty if the scheduler service did not answer)
	 */
	public List<String> getJobIdByGroup(String jobGroup) {
		SchedulerJobVO job = new SchedulerJobVO();
		job.setJobGroup(jobGroup);
		List<String> jobIds = new ArrayList<String>();
		for (SchedulerJobVO found : jobs(request(GET_JOB_IDS, job))) {
			jobIds.add(found.getJobId());
		}
		return jobIds;
	}

	/**
	 * @return the job's state, null if the scheduler service does not know the job or did not answer
	 */
	public JobStateEnum getCurrentState(String jobId) {
		SchedulerJobVO job = new SchedulerJobVO();
		job.setJobId(jobId);
		for (SchedulerJobVO found : jobs(request(GET_STATE, job))) {
			if (jobId.equals(found.getJobId())) {
				return found.getState();
			}
		}
		return null;
	}

	public void destroy() {
		requesterProvider.removeRequester(requester);
	}

	private SchedulerResponseObject request(String operation, SchedulerJobVO job) {
		SchedulerRequest request = new SchedulerRequest(operation, job);
		try {
			NGMessage message = new NGMessage();
			message.setProperty(HEADER, request.header());
			message.setBodyUsingJsonAnnotation(request);
			NGMessage answer = requester.request(message);
			SchedulerResponseObject merged = new SchedulerResponseObject();
			NGMessage part = answer;
			while (NGMultiPartMessageUtil.isStartMultiPartFlagMessage(answer)
					&& !NGMultiPartMessageUtil.isEndMultiPartFlagMessage(part)
					&& (part = requester.retrieveAPartOfMessage(answer, 0)) != null) {
				if (NGMultiPartMessageUtil.isAPartOfMessage(part)) {
					merged.getResult().addAll(part.getBodyUsingJsonAnnotation(SchedulerResponseObject.class).getResult());
				}
			}
			if (!NGMultiPartMessageUtil.isEndMultiPartFlagMessage(part)) {
				LOGGER.error("The scheduler service did not answer {} of job {}", operation, job.getJobId());
				return null;
			}
			merged.setFinalResponse(true);
			return merged;
		} catch (NGMessagingException e) {
			LOGGER.error("Request {} of job {} to the scheduler service failed", operation, job.getJobId(), e);
			return null;
		}
	}

	private static List<SchedulerJobVO> jobs(SchedulerResponseObject answer) {
		List<SchedulerJobVO> jobs = new ArrayList<SchedulerJobVO>();
		if (answer != null && answer.getResult() != null) {
			for (SchedulerResponse item : answer.getResult()) {
				if (item instanceof SchedulerJobVO) {
					jobs.add((SchedulerJobVO) item);
				}
			}
		}
		return jobs;
	}
}
