/*
 * Turns telnet script requests into jobs for a scheduler service and manages the recurring job
 * that purges them. scheduleTelnetJob builds a SchedulerJobVO from the request's scripting file,
 * device IPs and schedule. It gets a unique job id from getAvailableJobId, which queries stored
 * jobs, then registers the job and starts it only when the scheduler returns a job. It returns an
 * i18n message key. registerTelnetPurgingJob replaces any job that has the fixed purge id and
 * starts the new one. clearTelnetJob deletes waiting jobs of the TELNET group except the given
 * purge job, then marks that job finished through the progress manager. All three collaborators
 * are injected through setters and must be set before any call.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.telnet;

import com.alcatel.ov1.util.shared.ProductLine;
import com.lorrero.ov.ngnms.domain.model.scheduler.SchedulerJob;
import com.lorrero.ov.ngnms.domain.repositories.SchedulerJobRepository;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.schedulerservice.interaction.SchedulerInteraction;
import com.lorrero.ov.ngnms.schedulerservice.progress.ProgressManagement;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerJobVO;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerResponse;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerResponseObject;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerResponseStatus;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobRequestType;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobStateEnum;
import com.lorrero.ov.ngnms.telnet.TelnetUtils;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetDeviceRequestObject;
import com.lorrero.ov.ngnms.telnet.vo.ScriptingFileVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetDeviceVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetSchedulerVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.query.Criteria;

public class TelnetSchedulerOperationImpl implements TelnetSchedulerOperation {
	private static Logger LOGGER = LoggerFactory.getLogger("TelnetSchedulerOperationImpl");
	/**
	 * Client for the scheduler service; it registers, starts, deletes and queries jobs and reads
	 * their state.
	 */
	private SchedulerInteraction schedulerInteraction;
	private ProgressManagement progressManager;
	/**
	 * Used only by getAvailableJobId, to find stored jobs that share a base id.
	 */
	private SchedulerJobRepository schedulerJobRepository;
	 	
	/**
	 * The first value object must be a ScriptingFileVO, or the cast throws ClassCastException, and
	 * every device must carry an IP address. The method returns a message key rather than a job
	 * id, so callers learn the outcome only from the key.
	 */
	@Override
	public String scheduleTelnetJob(TelnetDeviceRequestObject requestObject) {
		// Retrieve scripting file
		ScriptingFileVO scriptingFileVO = (ScriptingFileVO) requestObject
				.getValueObjects().get(0);
		
		// Retrieve list of devices
		List<TelnetDeviceVO> deviceVos = requestObject.getDevices();
		
		// Construct list of device IPs
		List<String> requestDeviceIps = new ArrayList<String>();
		for (TelnetDeviceVO tmp : deviceVos) {
			requestDeviceIps.add(tmp.getDevice().getIpAddress().getHostAddress());
		}
		// Retrieve scheduler
		TelnetSchedulerVO schedule = requestObject.getSchedule();
		// The result
		boolean success = false;
		// newJobId stays null unless the scheduler answers with a job, and that gates the START
		// command at the end.
		String messageResult = "", newJobId = null;
		if (schedule!=null) {
			// Create Scheduler Job
			SchedulerJobVO jobVO = new SchedulerJobVO();
			jobVO.setQueue("OVTelnetScheduleQueue");
			
			String actor, jobId, tenant = "";
			// A tenant suffix is added only in the cloud product line; elsewhere tenant stays
			// empty and the base id is just the file name without the extension.
			if (ProductLine.isCloud()) {
		        tenant = MultiTenancyCloudContextHolder.getContext().getTenantId();
			}
			// replace removes every occurrence of ".script", not only a trailing one; for example,
			// backup.script with tenant t1 gives the base id backup_t1.
			if (tenant.equals(""))
				jobId = scriptingFileVO.getFileName().replace(".script", "");
			else
				jobId = scriptingFileVO.getFileName().replace(".script", "") + "_" + tenant;
			// The actor keeps the base id without the numeric suffix, so every run of the same
			// script, with the same tenant, shares one actor.
			actor = jobId;
			jobId = getAvailableJobId(jobId);
			jobVO.setJobId(jobId);
			jobVO.setActor(actor);
			jobVO.setJobGroup("TELNET");
			if (requestObject.getOthers()!=null && requestObject.getOthers().get("currentUser")!=null)
				jobVO.setOwner(requestObject.getOthers().get("currentUser").toString());
			
			Map<String, Object> data = new HashMap<String, Object>();
			// DEVICES holds plain IP strings in request order, and DEVICES_RETRY starts as an
			// empty list.
			data.put("DEVICES", requestDeviceIps);
			data.put("DEVICES_RETRY", new ArrayList<String>());
			data.put("FILENAME", scriptingFileVO.getFileName());		
			// PARAMS is added only when the script has parameters, after TelnetUtils converts
			// their special variables.
			if (scriptingFileVO.getParams()!=null && !scriptingFileVO.getParams().isEmpty())
				data.put("PARAMS", TelnetUtils.convertSpecialVariableToNormal(scriptingFileVO.getParams()));
			jobVO.setJobData(data);

			// A timeout of -1 means one minute per device
			if (schedule.getTimeOut() == -1)
				jobVO.setTimeOut(deviceVos.size() * 60);
			else
				jobVO.setTimeOut(schedule.getTimeOut());

			// A missing start time means the job is due immediately.
			jobVO.setStartTime(schedule.getStartTime() != null ? schedule.getStartTime() : new Date());
			jobVO.setEndTime(schedule.getEndTime());
			jobVO.setRetryCount(schedule.getRetryCount());
			jobVO.setRetryInterval(schedule.getRetryInterval());

			// Simple schedules use the repeat count and interval; any other type uses the cron
			// expression and leaves the repeat fields unset.
			if (schedule.getSchedulerType().equals(TelnetSchedulerVO.TelnetSchedulerType.simple)) {
				jobVO.setRepeatCount(schedule.getRepeatCount());
				jobVO.setRepeatInterval(schedule.getRepeatInterval());
			} else {
				jobVO.setCronExpression(schedule.getCronExpression());
			}
			jobVO.setPolicies(Arrays.asList("RESUME_FROM_CRASH", "IGNORE_WHEN_OVERLAP"));

			// Send request to scheduler service
			SchedulerResponseObject scheduleResult = schedulerInteraction
					.registerSchedulerJob(jobVO);
			// A null response is reported as service not found, and an empty result list as a
			// generic failure.
			if (scheduleResult != null) {
				if (scheduleResult.getResult() != null && !scheduleResult.getResult().isEmpty()) {
					// Only the first result element is inspected. If it is neither a status nor a
					// job, no key is set and the job is not started.
					SchedulerResponse jobVOReturn = scheduleResult.getResult().get(0);
					if (jobVOReturn instanceof SchedulerResponseStatus) {
						SchedulerResponseStatus schedulerResponseStatus = (SchedulerResponseStatus) jobVOReturn;
						// Only the first message of a status response decides the key: the
						// end-time validation code maps to its own failure key, and any other code
						// maps to the generic one.
						MessageObject message = (MessageObject)schedulerResponseStatus.getMessage().get(0);
						if ("scheduler.validate.endtimeaftertoday".equals(message.getCode())) {
							messageResult = "telnet.scriptingfile.schedule.fail.endtime.before.today";
						} else {
							messageResult = "telnet.scriptingfile.schedule.fail";
						}
					} else if (jobVOReturn instanceof SchedulerJobVO){
						messageResult = "telnet.scriptingfile.schedule.success";
						success = true;
						newJobId = ((SchedulerJobVO) jobVOReturn).getJobId();
					}
				} else {
					messageResult = "telnet.scriptingfile.schedule.fail";
				}
			} else {
				messageResult = "telnet.scriptingfile.schedule.servicenotfound";
			}
		} else {
			// A request without a schedule is rejected before anything is sent to the scheduler.
			messageResult = "telnet.scriptingfile.schedule.fail";
		}
		// Registration and start are separate requests, and START uses the id from the scheduler's
		// reply.
		if (success && newJobId!=null) {
			// Start job
			schedulerInteraction.sendCommand(newJobId, JobRequestType.START);
		}
		return messageResult;
	}
	
	/**
	 * Appends the next free numeric suffix to jobId. It finds stored jobs whose id is jobId plus
	 * an underscore and digits, and takes the highest number plus one, or 1 when there are none.
	 * For example, with backup_1 and backup_3 stored, the maximum is 3 and the result is backup_4;
	 * with only backup_1 it is backup_2. Pattern.quote stops characters in the base id from acting
	 * as regex syntax.
	 */
	private String getAvailableJobId(String jobId) {
		Criteria criteria = Criteria.where("jobId").regex("^"+Pattern.quote(jobId)+"_[0-9]+$", "m");		
		int number = 1;
		List<SchedulerJob> jobs = schedulerJobRepository.searchByCriteria(criteria, SchedulerJob.class, "jobId");		
		if (!jobs.isEmpty()) {			
			for (SchedulerJob job : jobs) {
				String currJobId = job.getJobId();
				// The regex guarantees the last underscore-separated piece is all digits, even
				// when the base id contains underscores itself.
				String[] split = currJobId.split("_");
				int currNumber = Integer.parseInt(split[split.length-1]);				
				if (currNumber > number)
					number = currNumber;
			}
			number++;
		}
		return jobId + "_" + number;
	}
			
	/**
	 * Works from the list of TELNET job ids taken at call time. Each id needs its own state query,
	 * and each delete request names only the id and the TELNET group.
	 */
	@Override
	public void clearTelnetJob(String purgingJobID) {
		// Delete all waiting job except running purging job
		List<String> telnetJobIds = schedulerInteraction.getJobIdByGroup("TELNET");
		// Remove running purging job
		telnetJobIds.remove(purgingJobID);
		if (telnetJobIds != null || !telnetJobIds.isEmpty()) {
			for (String jobId : telnetJobIds) {
				JobStateEnum jobState = schedulerInteraction.getCurrentState(jobId);
				if (jobState.equals(JobStateEnum.WAITING)) {
					SchedulerJobVO jobToDel = new SchedulerJobVO();
					jobToDel.setJobId(jobId);
					jobToDel.setJobGroup("TELNET");
					schedulerInteraction.deleteSchedulerJob(jobToDel);
				}
			}
		}
		// Mark the purging job as finished
		updateJobToFinish(purgingJobID);
	}

	/**
	 * Deleting the existing job with the fixed id first lets a later call replace the purge job,
	 * for example with a new repeatInterval. The outcome of registration is only logged; nothing
	 * is returned to the caller.
	 */
	@Override
	public void registerTelnetPurgingJob(int repeatInterval) {
		// Delete old telnet purging job
		List<String> telnetJobIds = schedulerInteraction.getJobIdByGroup("TELNET");
		if (telnetJobIds.contains("TelnetPurgingJob")) {
			SchedulerJobVO jobToDel = new SchedulerJobVO();
			jobToDel.setJobId("TelnetPurgingJob");
			jobToDel.setJobGroup("TELNET");
			schedulerInteraction.deleteSchedulerJob(jobToDel);
		}
		SchedulerJobVO jobVO = new SchedulerJobVO();
		jobVO.setQueue("OVTelnetPurgingQueue");
		jobVO.setJobId("TelnetPurgingJob");
		jobVO.setActor("TELNET");
		jobVO.setJobGroup("TELNET");
		// Registered as a system job with a timeout of 60, the same allowance one device gets in
		// scheduleTelnetJob. The repeat count and interval are passed to the scheduler as given.
		jobVO.setSystem(true);
		jobVO.setJobDescription("Telnet Purges jobs (sending scripts)");
		jobVO.setStartTime(new Date());
		jobVO.setRepeatCount(-1);
		jobVO.setRepeatInterval(repeatInterval);
		jobVO.setTimeOut(60);
		// Send request to scheduler service
		SchedulerResponseObject scheduleResult = schedulerInteraction
				.registerSchedulerJob(jobVO);
		String newJobId = null;
		if (scheduleResult != null) {
			if (scheduleResult.getResult() != null && !scheduleResult.getResult().isEmpty()) {
				SchedulerResponse jobVOReturn = scheduleResult.getResult().get(0);
				if (jobVOReturn instanceof SchedulerResponseStatus) {
					NGLogger.error(LOGGER, "Fail to register Telnet Purging job!");
				} else if (jobVOReturn instanceof SchedulerJobVO){
					NGLogger.info(LOGGER, "Register Telnet Purging job successfully!");
					newJobId = ((SchedulerJobVO) jobVOReturn).getJobId();
				}
			} else {
				NGLogger.error(LOGGER, "Fail to register Telnet Purging job!");
			}
		} else {
			NGLogger.error(LOGGER, "Fail to register Telnet Purging job! Cannot connect to scheduler service.");
		}
		// As in scheduleTelnetJob, the job is started only when the scheduler returned it.
		if (newJobId!=null) {
			// Start job
			schedulerInteraction.sendCommand(newJobId, JobRequestType.START);
		}
	}
	
	/**
	 * Reports the job to the progress manager as finished, with a true flag and a text message;
	 * clearTelnetJob calls this for the purge job.
	 */
	@Override
	public void updateJobToFinish(String jobID) {
		progressManager.finish(jobID, true, "Job " + jobID + "has been finished!");
	}

	public SchedulerInteraction getSchedulerInteraction() {
		return schedulerInteraction;
	}

	public void setSchedulerInteraction(SchedulerInteraction schedulerInteraction) {
		this.schedulerInteraction = schedulerInteraction;
	}

	public ProgressManagement getProgressManager() {
		return progressManager;
	}

	public void setProgressManager(ProgressManagement progressManager) {
		this.progressManager = progressManager;
	}

	public SchedulerJobRepository getSchedulerJobRepository() {
		return schedulerJobRepository;
	}

	public void setSchedulerJobRepository(SchedulerJobRepository schedulerJobRepository) {
		this.schedulerJobRepository = schedulerJobRepository;
	}

}
