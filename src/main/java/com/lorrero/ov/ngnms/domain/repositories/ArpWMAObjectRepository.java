package com.lorrero.ov.ngnms.domain.repositories;

import com.lorrero.ov.ngnms.domain.model.locator.ArpWMAObject;
import org.bson.types.ObjectId;

/**
 * Repository of ArpWMAObject documents.
 */
public interface ArpWMAObjectRepository extends NGMongoRepository<ArpWMAObject, ObjectId> {
}
