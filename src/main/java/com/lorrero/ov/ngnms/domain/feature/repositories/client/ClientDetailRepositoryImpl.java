/*
 * Reads one named attribute from a document of the collection, cast to whatever type the caller
 * asks for.
 */
package com.lorrero.ov.ngnms.domain.feature.repositories.client;

import com.mongodb.DBObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Query;

/**
 * {@link ClientDetailRepository} reading the client's document of the "clientDetail" collection.
 */
public class ClientDetailRepositoryImpl implements ClientDetailRepository {

	static final String COLLECTION = "clientDetail";

	private final MongoOperations mongoOperations;

	@Autowired
	public ClientDetailRepositoryImpl(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <V> V getAttribute(String name) {
		// An empty Query matches any document, so findOne returns the first found.
		DBObject client = mongoOperations.findOne(new Query(), DBObject.class, COLLECTION);
		// Unchecked cast: a wrong V fails later, at the caller, with ClassCastException; no
		// document or key gives null.
		return client == null ? null : (V) client.get(name);
	}
}
