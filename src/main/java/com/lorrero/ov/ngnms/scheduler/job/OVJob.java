package com.lorrero.ov.ngnms.scheduler.job;

import com.lorrero.ov.ngnms.scheduler.listener.OVJobListener;

/**
 * A job the {@link com.lorrero.ov.ngnms.scheduler.service.OVSchedulerService} runs.
 */
public interface OVJob {

	void execute(OVJobContext jobContext) throws Exception;

	void setGroupName(String groupName);

	String getGroupName();

	void setjobName(String jobName);

	String getJobName();

	/**
	 * @return the listener told of the job's runs, null for none
	 */
	OVJobListener getOVJobListener();
}
