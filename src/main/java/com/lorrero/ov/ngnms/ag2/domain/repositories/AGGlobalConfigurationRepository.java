/*
 * Stores and looks up the global configurations, adding a lookup by name to the shared repository
 * operations.
 */
package com.lorrero.ov.ngnms.ag2.domain.repositories;

import org.bson.types.ObjectId;

import com.lorrero.ov.ngnms.ag2.domain.model.AGGlobalConfiguration;
import com.lorrero.ov.ngnms.domain.repositories.NGMongoRepository;

/** Repository of the UPAM global configurations. */
public interface AGGlobalConfigurationRepository extends NGMongoRepository<AGGlobalConfiguration, ObjectId> {

	/**
	 * Returns null when no configuration has that name; the unique index on name keeps matches to
	 * one.
	 */
	AGGlobalConfiguration findByName(String name);
}
