/*
 * Repository of DiscoveryProfile keyed by ObjectId, adding a single-result lookup by profile name
 * that returns one profile, not a list.
 */
package com.lorrero.ov.ngnms.domain.feature.repositories.discovery;

import com.lorrero.ov.ngnms.domain.model.discovery.DiscoveryProfile;
import com.lorrero.ov.ngnms.domain.repositories.NGMongoRepository;
import org.bson.types.ObjectId;

/**
 * Repository of DiscoveryProfile documents.
 */
public interface DiscoveryProfileRepository extends NGMongoRepository<DiscoveryProfile, ObjectId> {

	DiscoveryProfile getByName(String name);
}
