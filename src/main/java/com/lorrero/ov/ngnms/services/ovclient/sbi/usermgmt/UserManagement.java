/*
 * Declares the user management contract: fetching and updating management users and groups,
 * creating an auth server, checking credentials and the security collection, resyncing, and
 * managing user roles and feature lists. Every method except getCurrentAuthServerNameFromOVCore
 * takes a single request bean, returns its own response bean and declares throws Exception, so
 * callers must catch or rethrow checked exceptions.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.usermgmt;

import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementAuthServerCreateResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementAuthServerRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementCheckCollectionRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementCheckCollectionResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupDbFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupDbFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupListUpdateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupListUpdateResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupUpdateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupUpdateResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementSingleUserFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementSingleUserFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementSyncOvToMongoRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementSyncOvToMongoResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserCredentialRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserCredentialResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserDbFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserDbFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserListUpdateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserListUpdateResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserUpdateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserUpdateResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.OVFeatureListForUserRequest;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.OVFeatureListForUserResponse;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.OVFeatureListRequest;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.OVFeatureListResponse;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleCreateRequest;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleDeleteRequest;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleGetRequest;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleListRequest;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleListResponse;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleModifyRequest;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleResponse;

public interface UserManagement {

	/**
	 * getManagementUsers and getUser take different request types, even though their parameters
	 * share a name, so a request bean built for one cannot be passed to the other.
	 */
	ManagementUserFetchResponseObject getManagementUsers(
			ManagementUserFetchRequestObject aManagementUserFetchRequest)
			throws Exception;

	ManagementGroupFetchResponseObject getManagementGroups(
			ManagementGroupFetchRequestObject getManagementGroupsRequest)
			throws Exception;

	ManagementSingleUserFetchResponseObject getUser(
			ManagementSingleUserFetchRequestObject aManagementUserFetchRequest)
			throws Exception;
	
	ManagementSyncOvToMongoResponseObject reSyncMongoDB(
			ManagementSyncOvToMongoRequestObject aManagementSyncOvToMongoRequest)
			throws Exception;

	ManagementUserUpdateResponseObject updateUser(
			ManagementUserUpdateRequestObject aManagementUserUpdateRequest)
			throws Exception;

	ManagementAuthServerCreateResponseObject createAuthServer(
			ManagementAuthServerRequestObject aManagementAuthServerRequest)
			throws Exception;

	/**
	 * getCurrentAuthServerNameFromOVCore is the only method with no argument and no throws clause.
	 * Callers need no try block, and an implementation can throw only unchecked exceptions.
	 */
	String getCurrentAuthServerNameFromOVCore();

	/**
	 * updateUserList and updateGroupList are the list versions of updateUser and updateGroup, each
	 * with its own list request and response beans.
	 */
	ManagementUserListUpdateResponseObject updateUserList(
			ManagementUserListUpdateRequestObject aManagementUserListUpdateRequest)
			throws Exception;

	ManagementGroupUpdateResponseObject updateGroup(
			ManagementGroupUpdateRequestObject aManagementGroupUpdateRequest)
			throws Exception;

	ManagementGroupListUpdateResponseObject updateGroupList(
			ManagementGroupListUpdateRequestObject aManagementGroupListUpdateRequest)
			throws Exception;

	/**
	 * Both checks return a response bean rather than a boolean, so the outcome has to be read from
	 * that object.
	 */
	ManagementUserCredentialResponseObject checkCredential(
			ManagementUserCredentialRequestObject aManagementUserCredentialRequest)
			throws Exception;

	ManagementCheckCollectionResponseObject checkSecurityCollection(
			ManagementCheckCollectionRequestObject aManagementCheckCollectionRequest)
			throws Exception;

	/**
	 * getAllUsers and getAllGroups use the Db-named request and response beans, which are separate
	 * from the types used by getManagementUsers and getManagementGroups.
	 */
	ManagementUserDbFetchResponseObject getAllUsers(
			ManagementUserDbFetchRequestObject aManagementUserDbFetchRequest)
			throws Exception;

	ManagementGroupDbFetchResponseObject getAllGroups(
			ManagementGroupDbFetchRequestObject aManagementGroupDbFetchRequest)
			throws Exception;
	
	/**
	 * Create, modify, get and delete all return UserRoleResponse, so one result type covers
	 * single-role operations. Only getAllUserRoles returns UserRoleListResponse.
	 */
	UserRoleResponse createUserRole(UserRoleCreateRequest userRoleCreateRequest) throws Exception;
	
	UserRoleResponse modifyUserRole(UserRoleModifyRequest modifyUserRoleRequest) throws Exception;

	UserRoleResponse getUserRole(UserRoleGetRequest getUserRoleRequest) throws Exception;
	
	UserRoleResponse deleteUserRole(UserRoleDeleteRequest userRoleDeleteRequest) throws Exception;
	
	UserRoleListResponse getAllUserRoles(UserRoleListRequest userRoleListRequest) throws Exception;
	
	/**
	 * The plain feature list and the per-user feature list take separate request types, and the
	 * per-user call requires an OVFeatureListForUserRequest.
	 */
	OVFeatureListResponse getOVFeatureList(OVFeatureListRequest request) throws Exception;
	
	OVFeatureListForUserResponse getOVFeatureListForUser(OVFeatureListForUserRequest request) throws Exception;
}
