/*
 * Spring Data derives findByModule from its name, returning the single matching GlobalConfig or
 * null.
 */
package com.lorrero.ov.ngnms.domain.repositories;

import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import org.bson.types.ObjectId;

/**
 * Repository of GlobalConfig documents.
 */
public interface GlobalConfigRepository extends NGMongoRepository<GlobalConfig, ObjectId> {

	GlobalConfig findByModule(String module);
}
