package com.lorrero.ov.ngnms.domain.repositories;

import com.lorrero.ov.ngnms.domain.model.scheduler.SchedulerJob;
import org.bson.types.ObjectId;

/**
 * Repository of SchedulerJob documents.
 */
public interface SchedulerJobRepository extends NGMongoRepository<SchedulerJob, ObjectId> {
}
