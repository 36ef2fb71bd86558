/*
 * Looks up a WmaService by WMA id or by WMA IP address; Spring Data derives both queries from the
 * method names and returns null when none matches.
 */
package com.lorrero.ov.ngnms.domain.repositories.ovwma;

import com.lorrero.ov.ngnms.domain.model.ovwma.WmaService;
import com.lorrero.ov.ngnms.domain.repositories.NGMongoRepository;
import org.bson.types.ObjectId;

/**
 * Repository of WmaService documents.
 */
public interface WmaServiceRepository extends NGMongoRepository<WmaService, ObjectId> {

	WmaService findByWmaId(String wmaId);

	WmaService findByWmaIpAddress(String wmaIpAddress);
}
