package com.lorrero.ov.ngnms.domain.repositories;

import com.lorrero.ov.ngnms.domain.model.locator.NetForwardHAMObject;
import org.bson.types.ObjectId;

/**
 * Repository of NetForwardHAMObject documents.
 */
public interface NetForwardHAMObjectRepository extends NGMongoRepository<NetForwardHAMObject, ObjectId> {
}
