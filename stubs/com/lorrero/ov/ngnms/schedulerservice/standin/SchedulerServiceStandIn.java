/*
 * Stands in for the NG scheduler service: answers the scheduler requests on its queue (system property
 * jms.queue.schedulerService, default SchedulerServiceQueue) in multi-part form (start flag, one part holding a
 * SchedulerResponseObject, end flag), from the jobs it was given. Like the scheduler service, it keeps them in
 * MongoDB's schedulerJob collection, one document a job (its fields, "jobId" among them), in the database of the
 * system properties mongo.host, mongo.port and mongo.db (defaults: 127.0.0.1:27017, ngnms). It runs the started jobs
 * (START, RESUME; PAUSE, STOP and DELETE stop them) that have a queue: at the start time, then each repeat interval
 * (seconds; repeat count -1 for ever) or at each time of the cron expression (with seconds), until the end time, it
 * sends the queue the job's data with "jobId", "actor" and "requestType" EXECUTE.
 * Success answers list the jobs acted on or found; failures are one SchedulerResponseStatus (success false, a message).
 */
package com.lorrero.ov.ngnms.schedulerservice.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.support.CronSequenceGenerator;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.MongoClient;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.ReplaceOptions;

import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.NGMultiPartMessageProcessor;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.schedulerservice.request.SchedulerActionRequest;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerJobVO;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerResponse;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerResponseObject;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerResponseStatus;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobActionRequestType;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobRequestType;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobStateEnum;

public class SchedulerServiceStandIn extends NGMultiPartMessageProcessor {

	private static final Logger LOGGER = LoggerFactory.getLogger(SchedulerServiceStandIn.class);

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private MongoCollection<Document> jobs;
	private JmsAsyncReceiveSend responder;
	private Properties jmsProperties;
	private final JmsSenderProvider senders = new JmsSenderProvider();
	private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(runnable -> {
		Thread thread = new Thread(runnable, "scheduler-stand-in");
		thread.setDaemon(true);
		return thread;
	});
	/** The next run of each started job, and the time of each job's last run. */
	private final Map<String, ScheduledFuture<?>> nextRuns = new HashMap<String, ScheduledFuture<?>>();
	private final Map<String, Date> lastRuns = new HashMap<String, Date>();

	/**
	 * Starts answering on the scheduler queue of the broker at the transport URI.
	 */
	public static SchedulerServiceStandIn start(String transportURI) throws NGMessagingException {
		Properties jmsProperties = new Properties();
		jmsProperties.setProperty("transportURI", transportURI);
		SchedulerServiceStandIn standIn = new SchedulerServiceStandIn();
		standIn.jmsProperties = jmsProperties;
		standIn.responder = new JmsResponderProvider().buildAsyncReceiveSend(jmsProperties, new DestinationInfo(
				System.getProperty("jms.queue.schedulerService", "SchedulerServiceQueue"), DestinationType.Queue),
				null, null);
		standIn.responder.setProcessor(standIn);
		standIn.responder.start();
		return standIn;
	}

	@Override
	public void processMessage(NGMessage message, NGMessage startFlagMessage, NGMessage endFlagMessage) {
		SchedulerResponseObject answer = new SchedulerResponseObject();
		try {
			answer.setResult(answer(message.getBodyUsingJsonAnnotation(SchedulerActionRequest.class)));
		} catch (NGMessagingException e) {
			answer.setResult(failure("scheduler.request.unreadable"));
		}
		answer.setFinalResponse(true);
		try {
			responder.respondAPart(
					NGMultiPartMessageUtil.buildAPartOfMessageUsingJsonAnnotation(answer, null, startFlagMessage),
					startFlagMessage);
			responder.respondAPart(endFlagMessage, startFlagMessage);
		} catch (NGMessagingException e) {
			LOGGER.error("Cannot answer the scheduler request {}", message, e);
		}
	}

	private synchronized List<SchedulerResponse> answer(SchedulerActionRequest request) {
		String operation = request.getOperation();
		SchedulerJobVO given = request.getJob();
		List<SchedulerResponse> found = new ArrayList<SchedulerResponse>();
		if (JobActionRequestType.MODIFY_MULTI_DATA.toString().equals(operation)) {
			// data: job id -> repeat interval; the discovery jobs are the service's own, so unknown ones are added
			for (Map.Entry<String, Object> entry : request.getData().entrySet()) {
				SchedulerJobVO job = job(entry.getKey());
				if (job == null) {
					job = new SchedulerJobVO();
					job.setJobId(entry.getKey());
					job.setState(JobStateEnum.SCHEDULED);
				}
				job.setRepeatInterval(((Number) entry.getValue()).intValue());
				save(job);
				found.add(job);
			}
			return found;
		}
		if (JobActionRequestType.GET_CURRENT_FREQUENCIES.toString().equals(operation)) {
			for (String jobId : request.getData().keySet()) {
				if (job(jobId) != null) {
					found.add(job(jobId));
				}
			}
			return found;
		}
		if ("GET_JOB_IDS".equals(operation) && given != null) {
			for (Document job : jobs().find(Filters.eq("jobGroup", given.getJobGroup()))) {
				found.add(MAPPER.convertValue(job, SchedulerJobVO.class));
			}
			return found;
		}
		if (given == null || given.getJobId() == null) {
			return failure("scheduler.validate.jobid");
		}
		SchedulerJobVO job = job(given.getJobId());
		if ("REGISTER".equals(operation)) {
			if (job != null) {
				return failure("scheduler.validate.jobid.exists");
			}
			if (given.getEndTime() != null && given.getEndTime().before(new Date())) {
				return failure("scheduler.validate.endtimeaftertoday");
			}
			if (given.getCronExpression() != null && !CronSequenceGenerator.isValidExpression(given.getCronExpression())) {
				return failure("scheduler.validate.cronexpression");
			}
			given.setState(JobStateEnum.SCHEDULED);
			save(given);
			return Collections.<SchedulerResponse>singletonList(given);
		}
		if (job == null) {
			return failure("scheduler.job.notfound");
		}
		if ("DELETE".equals(operation)) {
			stop(job.getJobId());
			lastRuns.remove(job.getJobId());
			jobs().deleteOne(Filters.eq("jobId", job.getJobId()));
			return Collections.<SchedulerResponse>singletonList(job);
		} else if ("MODIFY_DATA".equals(operation)) {
			job.getJobData().putAll(given.getJobData());
		} else if (JobRequestType.START.toString().equals(operation)
				|| JobRequestType.RESUME.toString().equals(operation)) {
			job.setState(JobStateEnum.WAITING);
			schedule(job);
		} else if (JobRequestType.PAUSE.toString().equals(operation)
				|| JobRequestType.STOP.toString().equals(operation)) {
			job.setState(JobStateEnum.SCHEDULED);
			stop(job.getJobId());
		} else if (!"GET_STATE".equals(operation)) {
			return failure("scheduler.request.unsupported");
		}
		save(job);
		return Collections.<SchedulerResponse>singletonList(job);
	}

	/** Sets the started job, if it has a queue, to run at its first time after its last run, if it has one. */
	private void schedule(SchedulerJobVO job) {
		stop(job.getJobId());
		if (job.getQueue() == null) {
			return;
		}
		Date after = lastRuns.containsKey(job.getJobId()) ? lastRuns.get(job.getJobId())
				: new Date(job.getStartTime().getTime() - 1);
		Date next;
		if (job.getCronExpression() != null) {
			next = new CronSequenceGenerator(job.getCronExpression()).next(after);
		} else if (after.before(job.getStartTime())) {
			next = job.getStartTime();
		} else {
			long interval = job.getRepeatInterval() * 1000L;
			long repeat = interval <= 0 ? 0 : (after.getTime() - job.getStartTime().getTime()) / interval + 1;
			if (repeat == 0 || (job.getRepeatCount() >= 0 && repeat > job.getRepeatCount())) {
				return;
			}
			next = new Date(job.getStartTime().getTime() + repeat * interval);
		}
		if (job.getEndTime() == null || !next.after(job.getEndTime())) {
			nextRuns.put(job.getJobId(), clock.schedule(() -> run(job.getJobId()),
					Math.max(0, next.getTime() - System.currentTimeMillis()), TimeUnit.MILLISECONDS));
		}
	}

	private void stop(String jobId) {
		ScheduledFuture<?> next = nextRuns.remove(jobId);
		if (next != null) {
			next.cancel(false);
		}
	}

	/** Sends the job's queue its EXECUTE message, then sets its next run. */
	private synchronized void run(String jobId) {
		SchedulerJobVO job = job(jobId);
		if (job == null || job.getState() != JobStateEnum.WAITING) {
			return;
		}
		Map<String, Object> execute = new HashMap<String, Object>(job.getJobData());
		execute.put("jobId", jobId);
		execute.put("actor", job.getActor());
		execute.put("requestType", JobRequestType.EXECUTE.toString());
		lastRuns.put(jobId, new Date());
		try {
			NGMessage message = new NGMessage();
			message.setBodyUsingJsonAnnotation(execute);
			JmsSender sender = senders.buildSyncSender(jmsProperties,
					new DestinationInfo(job.getQueue(), DestinationType.Queue), null);
			sender.send(message);
			senders.removeSender(sender);
			LOGGER.info("Job {} executed on queue {}", jobId, job.getQueue());
		} catch (NGMessagingException e) {
			LOGGER.error("Cannot execute job {} on queue {}", jobId, job.getQueue(), e);
		}
		schedule(job);
	}

	/** The schedulerJob collection, connected to when first used. */
	private MongoCollection<Document> jobs() {
		if (jobs == null) {
			jobs = new MongoClient(System.getProperty("mongo.host", "127.0.0.1"), Integer.getInteger("mongo.port", 27017))
					.getDatabase(System.getProperty("mongo.db", "ngnms")).getCollection("schedulerJob");
		}
		return jobs;
	}

	/** The job of the id, null when there is none. */
	private SchedulerJobVO job(String jobId) {
		Document job = jobs().find(Filters.eq("jobId", jobId)).first();
		return job == null ? null : MAPPER.convertValue(job, SchedulerJobVO.class);
	}

	private void save(SchedulerJobVO job) {
		jobs().replaceOne(Filters.eq("jobId", job.getJobId()), new Document(MAPPER.convertValue(job, Map.class)),
				new ReplaceOptions().upsert(true));
	}

	private static List<SchedulerResponse> failure(String code) {
		SchedulerResponseStatus status = new SchedulerResponseStatus();
		status.setSuccess(false);
		status.getMessage().add(new MessageObject(code));
		return Collections.<SchedulerResponse>singletonList(status);
	}
}
