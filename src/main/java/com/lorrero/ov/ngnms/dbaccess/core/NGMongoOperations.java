package com.lorrero.ov.ngnms.dbaccess.core;

import org.springframework.data.mongodb.core.MongoOperations;

/**
 * The MongoDB operations of the NG services.
 */
public interface NGMongoOperations extends MongoOperations {
}
