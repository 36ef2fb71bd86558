package com.lorrero.ov.ngnms.domain.repositories;

import com.lorrero.ov.ngnms.domain.model.usermgmt.UserPreferredInfo;
import org.bson.types.ObjectId;

/**
 * Repository of UserPreferredInfo documents.
 */
public interface UserPreferredInfoRepository extends NGMongoRepository<UserPreferredInfo, ObjectId> {
}
