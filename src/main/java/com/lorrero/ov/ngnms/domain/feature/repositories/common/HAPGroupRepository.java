/*
 * Repository of HAPGroup keyed by ObjectId, adding a lookup that returns the single group with a
 * given name.
 */
package com.lorrero.ov.ngnms.domain.feature.repositories.common;

import com.lorrero.ov.ngnms.domain.model.notification.HAPGroup;
import com.lorrero.ov.ngnms.domain.repositories.NGMongoRepository;
import org.bson.types.ObjectId;

/**
 * Repository of HAPGroup documents.
 */
public interface HAPGroupRepository extends NGMongoRepository<HAPGroup, ObjectId> {

	HAPGroup findByName(String name);
}
