package com.lorrero.ov.ngnms.domain.repositories;

import java.util.List;

import com.lorrero.ov.ngnms.domain.model.usermgmt.UserRole;
import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.Query;

/**
 * Repository of UserRole documents.
 */
public interface UserRoleRepository extends NGMongoRepository<UserRole, ObjectId> {

	UserRole findByRoleName(String roleName);

	/** The roles with the given names. */
	@Query("{ 'roleName' : { '$in' : ?0 } }")
	List<UserRole> getUserRoles(List<String> roleNames);
}
