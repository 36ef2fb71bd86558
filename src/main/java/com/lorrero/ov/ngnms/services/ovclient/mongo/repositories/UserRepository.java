package com.lorrero.ov.ngnms.services.ovclient.mongo.repositories;

import com.lorrero.ov.ngnms.domain.model.usermgmt.User;

import org.bson.types.ObjectId;
import org.springframework.data.repository.Repository;

/**
 * Repository for user.
 *
 */
public interface UserRepository extends Repository<User, ObjectId> {
    /**
     * Find user by id.
     * @param id user id
     * @return user
     */
    User findOne(ObjectId id);

    /**
     * Find by login
     * @param userName the login name
     * @return user
     */
    User findByLogin(String userName);
}
