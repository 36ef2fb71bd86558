/*
 * Persists a scheduler job as a document of the "schedulerJob" collection, pairing its MongoDB id
 * with a separate job id string.
 */
package com.lorrero.ov.ngnms.domain.model.scheduler;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A job of the scheduler.
 */
@Document(collection = "schedulerJob")
public class SchedulerJob {

	/**
	 * Spring Data maps this field to _id, and it is null until the first save. jobId below is a
	 * distinct value.
	 */
	@Id
	private ObjectId instanceid;
	private String jobId;

	public SchedulerJob() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
}
