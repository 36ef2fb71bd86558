/*
 * A MongoTemplate that also implements NGMongoOperations. Each of its three constructors hands its
 * arguments unchanged to the matching MongoTemplate constructor, so all data access behaviour
 * comes from the Spring Data base class.
 */
package com.lorrero.ov.ngnms.dbaccess.core;

import com.mongodb.Mongo;

import org.springframework.data.mongodb.MongoDbFactory;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.convert.MongoConverter;

/**
 * The NG services' {@link MongoTemplate}.
 */
public class NGMongoTemplate extends MongoTemplate implements NGMongoOperations {

	public NGMongoTemplate(MongoDbFactory mongoDbFactory) {
		super(mongoDbFactory);
	}

	public NGMongoTemplate(MongoDbFactory mongoDbFactory, MongoConverter mongoConverter) {
		super(mongoDbFactory, mongoConverter);
	}

	public NGMongoTemplate(Mongo mongo, String databaseName) {
		super(mongo, databaseName);
	}
}
