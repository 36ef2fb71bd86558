/*
 * Spring Data derives findByLogin from its name; it returns null when no user matches.
 */
package com.lorrero.ov.ngnms.domain.repositories;

import com.lorrero.ov.ngnms.domain.model.usermgmt.User;
import org.bson.types.ObjectId;

/**
 * Repository of User documents.
 */
public interface UserRepository extends NGMongoRepository<User, ObjectId> {

	User findByLogin(String login);
}
