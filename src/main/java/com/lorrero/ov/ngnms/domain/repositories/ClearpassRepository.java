package com.lorrero.ov.ngnms.domain.repositories;

import com.lorrero.ov.ngnms.domain.model.byod.Clearpass;
import org.bson.types.ObjectId;

/**
 * Repository of Clearpass documents.
 */
public interface ClearpassRepository extends NGMongoRepository<Clearpass, ObjectId> {
}
