package com.lorrero.ov.ngnms.ag2.domain.repositories;

import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.query.Criteria;

import com.lorrero.ov.ngnms.ag2.domain.model.AAAServer;
import com.lorrero.ov.ngnms.domain.repositories.NGMongoRepository;
import com.lorrero.ov.ngnms.management.Identification;

/** Repository of the authentication servers. */
public interface AAAServerRepository extends NGMongoRepository<AAAServer, ObjectId> {

	AAAServer findByName(String name);

	/** The server matching the identification (reading only the given fields, all when none), or null. */
	default AAAServer find(Identification identification, String... fields) {
		Criteria criteria = new Criteria();
		for (Map.Entry<String, Object> field : identification.getFields().entrySet()) {
			criteria = criteria.and(field.getKey()).is(field.getValue());
		}
		List<AAAServer> found = searchByCriteria(criteria, AAAServer.class, fields);
		return found.isEmpty() ? null : found.get(0);
	}
}
