package com.lorrero.ov.ngnms.scheduler.job;

import java.io.Serializable;

/**
 * Identifies a job scheduled by the {@link com.lorrero.ov.ngnms.scheduler.service.OVSchedulerService}:
 * its group, name and a number telling apart schedules of the same job.
 */
public class JobID implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String groupName;
	private final String jobName;
	private final long number;

	public JobID(String groupName, String jobName, long number) {
		this.groupName = groupName;
		this.jobName = jobName;
		this.number = number;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof JobID)) {
			return false;
		}
		JobID id = (JobID) other;
		return number == id.number && String.valueOf(groupName).equals(String.valueOf(id.groupName))
				&& String.valueOf(jobName).equals(String.valueOf(id.jobName));
	}

	@Override
	public int hashCode() {
		return (String.valueOf(groupName) + "/" + jobName).hashCode() * 31 + (int) (number ^ (number >>> 32));
	}

	@Override
	public String toString() {
		return groupName + "/" + jobName + "#" + number;
	}
}
