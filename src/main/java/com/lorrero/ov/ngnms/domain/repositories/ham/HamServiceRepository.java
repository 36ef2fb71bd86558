package com.lorrero.ov.ngnms.domain.repositories.ham;

import com.lorrero.ov.ngnms.domain.model.ham.HamService;
import com.lorrero.ov.ngnms.domain.repositories.NGMongoRepository;
import org.bson.types.ObjectId;

/**
 * Repository of HamService documents.
 */
public interface HamServiceRepository extends NGMongoRepository<HamService, ObjectId> {
}
