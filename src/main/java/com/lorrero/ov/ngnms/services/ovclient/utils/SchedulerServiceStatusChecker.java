package com.lorrero.ov.ngnms.services.ovclient.utils;

import com.lorrero.ov.ngnms.schedulerservice.interaction.SchedulerInteraction;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerJobVO;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerResponseObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchedulerServiceStatusChecker {
	private static final Logger LOGGER = LoggerFactory.getLogger(SchedulerServiceStatusChecker.class);

	private SchedulerInteraction m_schedulerInteraction;

	/**
	 * Deleting a job is used only as a round-trip probe of the scheduler service. The response
	 * content is not inspected, so any non-null reply, success or failure alike, counts as
	 * running. A null reply or any exception counts as not running.
	 */
	public boolean isRunning()
	{
		try {
			SchedulerJobVO dummyJob = new SchedulerJobVO();
			dummyJob.setJobId("DummyDummy");

			SchedulerResponseObject schedulerResponseObject = 
					m_schedulerInteraction.deleteSchedulerJob(dummyJob);
			if (schedulerResponseObject == null) {
				return false;
			}

			return true;
		} catch (Exception ex) {
			LOGGER.error("Error while checking scheduler service status", ex);
			return false;
		}
	}

	public void setSchedulerInteraction(SchedulerInteraction schedulerInteraction) {
		this.m_schedulerInteraction = schedulerInteraction;
	}
}
