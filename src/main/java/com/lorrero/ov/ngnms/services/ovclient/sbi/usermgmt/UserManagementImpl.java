/*
 * Serves user-management requests in two ways: users and groups are read and written through
 * pmlOperations on the "securityview" properties, and user roles are read and written through a
 * role repository and Mongo group documents. Reads call pmlOperations.update, scan the returned
 * ComponentContainer for a UsersCollection or GroupsCollection, and build membership lists by
 * crossing each user with every group, or each group with every login. Writes pass from a public
 * request method to a private updateUser or updateGroup, which builds a UsersObj or GroupsObj with
 * a reference User or Group and a state code. That object then goes to UpdateOVServer, which
 * re-fetches the collection, checks for duplicates or marks the record to delete, and calls
 * pmlOperations.apply. Role methods look roles up by name and check them against stored Group
 * documents. Feature methods combine role data with aggregation results from userAggQueryHandler
 * into a per-user access summary.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.usermgmt;

import com.alcatel.ov1.authServers.shared.AuthServer;
import com.alcatel.ov1.security.shared.Group;
import com.alcatel.ov1.security.shared.SecurityRemoteOperations;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.securityview.shared.GroupsCollection;
import com.alcatel.ov1.securityview.shared.GroupsObj;
import com.alcatel.ov1.securityview.shared.SecurityViewTarget;
import com.alcatel.ov1.securityview.shared.UsersCollection;
import com.alcatel.ov1.securityview.shared.UsersObj;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.LoginSessionId;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.alcatel.ov1.util.client.MembershipEnumEntry;
import com.alcatel.ov1.util.shared.XYAbstractCollection;
import com.lorrero.ov.ngnms.appserver.login.NonNetworkFeaturesEnum;
import com.lorrero.ov.ngnms.appserver.login.OVUserAggQueryHandler;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.domain.feature.repositories.common.HAPGroupRepository;
import com.lorrero.ov.ngnms.domain.model.notification.HAPGroup;
import com.lorrero.ov.ngnms.domain.model.usermgmt.FeatureAccess;
import com.lorrero.ov.ngnms.domain.model.usermgmt.OVAdminFeaturesEnum;
import com.lorrero.ov.ngnms.domain.model.usermgmt.OVFeatureTypeEnum;
import com.lorrero.ov.ngnms.domain.model.usermgmt.OVFeaturesEnum;
import com.lorrero.ov.ngnms.domain.model.usermgmt.OVObjectAccessEntry;
import com.lorrero.ov.ngnms.domain.model.usermgmt.ObjectTypeVO;
import com.lorrero.ov.ngnms.domain.model.usermgmt.PermissionsEnum;
import com.lorrero.ov.ngnms.domain.model.usermgmt.UserRole;
import com.lorrero.ov.ngnms.domain.repositories.UserRoleRepository;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.FeatureAccessBean;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementAuthServerBean;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementAuthServerCreateResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementAuthServerRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementCheckCollectionRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementCheckCollectionResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupBean;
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
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserBean;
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
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleGetVO;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleListRequest;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleListResponse;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleModifyRequest;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleResponse;
import com.lorrero.ov.ngnms.util.EncryptionUtils;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.GenericXmlApplicationContext;

/**
 * Holds no request state of its own beyond the injected collaborators; each public method builds a
 * fresh response carrying the request's unique id, and most echo the session key back.
 */
public class UserManagementImpl implements UserManagement {

	/**
	 * Key in the "others" map returned by getOVFeatureListForUser: set to true when the user was
	 * resolved from Mongo group membership, and to false on the external authentication path.
	 */
	private static final String INTERNAL_USER = "internalUser";

	/**
	 * Every user and group read goes through pmlOperations.update and every write through
	 * pmlOperations.apply, keyed by the property paths declared below.
	 */
	@Autowired
	PmlOperations pmlOperations;

	private static Logger logger = LoggerFactory.getLogger("UserManagementImpl");

	/**
	 * Delegate for database-side work: single and bulk user and group reads, credential checks,
	 * the collection existence check and the resync.
	 */
	@Autowired
	UserManagementDbOperations userMgmtTask;

	/**
	 * Store of UserRole documents, looked up by role name in the create, modify, get and delete
	 * paths.
	 */
	@Autowired
	private UserRoleRepository m_userRoleRepo;

	/**
	 * Produces the aggregation rows for object access rules and the unique feature permission map
	 * used by getOVFeatureListForUser.
	 */
	@Autowired
	OVUserAggQueryHandler userAggQueryHandler;

	/**
	 * Loads the domain-model Group documents, which carry userMembers and userRoles; these are a
	 * different type from the security Group imported at the top.
	 */
	@Autowired
	NGMongoOperations mongoOperation;

	/**
	 * Supplies the stored HAP groups that getAPGroupNames filters accessible map names against.
	 */
	@Autowired
	HAPGroupRepository hapGroupRepository;

	@Autowired
	GenericXmlApplicationContext applicationContext;

	Boolean blLoadAllBeanInContext = false;

	/**
	 * Property paths for pmlOperations; userPropertyName is paired with the "Users" key and
	 * groupPropertyName with the "Groups" key in the apply maps.
	 */
	final String userPropertyName = "securityview/Users";
	final String groupPropertyName = "securityview/Groups";

	/**
	 * Status codes written by deleteUserRole; STATUS_FAIL is written after STATUS_SUCCESS, so any
	 * blocked role makes the final status FAIL.
	 */
	static final int STATUS_SUCCESS = 0;
	static final int STATUS_FAIL = 1;

	/**
	 * Groups are fetched before users because each user's memberOf and notMemberOf lists are
	 * computed against the full group collection. Each UsersObj becomes a ManagementUserBean whose
	 * password fields are encrypted before the response is built.
	 */
	@Override
	public ManagementUserFetchResponseObject getManagementUsers(ManagementUserFetchRequestObject request)
			throws Exception {
		NGLogger.debug(logger, "getManagementUsers -->");

		// Stays null if no descriptor holds a GroupsCollection; when several do, the last one seen
		// is kept.
		GroupsCollection collection = null;

		ManagementUserFetchResponseObject response = new ManagementUserFetchResponseObject(
				request.getUniqueRequestId());

		// Every pml call here targets a SecurityViewTarget bound to the login session id from the
		// ServiceFactory singleton.
		LoginSessionId loginSessionId = ServiceFactory.instance().getLoginSessionId();
		TargetDescriptor targetDescriptor = new SecurityViewTarget(loginSessionId);

		ComponentContainer compCtr = null;

		// Fetches the current group collection; the two boolean flags are passed the same way in
		// every update and apply call in this class.
		compCtr = pmlOperations.update(groupPropertyName, targetDescriptor, true, false);

		ComponentDescriptor comp;

		Iterator itr = compCtr.iterator();

		while (itr.hasNext()) {
			comp = (ComponentDescriptor) itr.next();

			NGLogger.debug(logger, comp.toString());

			if (comp.getValue() instanceof GroupsCollection) {
				collection = (GroupsCollection) comp.getValue();
			}
		}
		// Second fetch, for users, reusing the same target so both collections come from the same
		// session.
		compCtr = pmlOperations.update(userPropertyName, targetDescriptor, true, false);

		itr = compCtr.iterator();

		List<ManagementUserBean> usersList = new ArrayList<>();

		while (itr.hasNext()) {
			comp = (ComponentDescriptor) itr.next();

			NGLogger.debug(logger, comp.toString());

			// Only descriptors holding a UsersCollection produce beans; any other descriptor
			// values are logged and skipped.
			if (comp.getValue() instanceof UsersCollection) {
				System.out.println("UsersCollection");

				UsersCollection coll = (UsersCollection) comp.getValue();
				Iterator userCollIter = coll.iterator();
				while (userCollIter.hasNext()) {

					UsersObj ovUser = (UsersObj) userCollIter.next();

					ManagementUserBean user = new ManagementUserBean();

					user.setLogin(ovUser.getLogin());
					user.setDescription(ovUser.getDescription());
					user.setFirstName(ovUser.getFirstName());
					user.setLastName(ovUser.getLastName());
					// Both password fields pass through EncryptionUtils.encrypt, so callers never
					// receive the values exactly as stored on the users object.
					user.setPassword(EncryptionUtils.encrypt(ovUser.getPassword()));
					user.setConfPassword(EncryptionUtils.encrypt(ovUser.getConfPassword()));
					// The cast through Object lets the compiler accept the conversion; at runtime
					// it succeeds only if the object really is an XYAbstractCollection.
					Iterator userIter = getUserMemberItemEnum((XYAbstractCollection) (Object) collection, ovUser);

					List<String> memberList = new ArrayList<>();
					List<String> nomemberList = new ArrayList<>();
					// userIter is null when the UsersObj has no reference User, and both lists
					// then stay empty. Example: with groups Administrators and Writers and a
					// reference user in Writers only, memberOf becomes [Writers] and notMemberOf
					// becomes [Administrators].
					while (userIter != null && userIter.hasNext()) {
						MembershipEnumEntry member = (MembershipEnumEntry) userIter.next();

						if (member.isMember())
							memberList.add(member.getTitle());
						else
							nomemberList.add(member.getTitle());
					}

					user.setMemberOf(memberList);
					user.setNotMemberOf(nomemberList);
					usersList.add(user);

				}
			}
		}
		response.setUsersList(usersList);
		NGLogger.debug(logger, "getManagementUsers <--");

		return response;
	}

	/**
	 * Returns null when the UsersObj has no reference User; otherwise returns one
	 * MembershipEnumEntry per group, in collection order, flagged by user.isInGroupList on the
	 * group name. Callers must check for null.
	 */
	public Iterator getUserMemberItemEnum(XYAbstractCollection collection, UsersObj obj) throws Exception {
		User user = obj.getRefUser();
		if (null == user) {
			return null;
		}

		LinkedList list = new LinkedList();

		Iterator gC = collection.iterator();
		// A null iterator from the collection yields an empty result rather than an exception.
		if (null != gC) {
			while (gC.hasNext()) {
				GroupsObj gO = (GroupsObj) gC.next();
				String name = gO.getName();

				list.add(new MembershipEnumEntry(name, user.isInGroupList(name)));
			}
		}
		return list.iterator();
	}

	/**
	 * Mirrors getManagementUsers with the roles swapped: users are loaded first so each group can
	 * be crossed with every login. Any exception is logged and then rethrown, so callers still see
	 * the failure.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public ManagementGroupFetchResponseObject getManagementGroups(ManagementGroupFetchRequestObject request)
			throws Exception {
		try {

			NGLogger.debug(logger, "getManagementGroups -->");

			UsersCollection collection = null;

			ManagementGroupFetchResponseObject response = new ManagementGroupFetchResponseObject(
					request.getUniqueRequestId());

			LoginSessionId loginSessionId = ServiceFactory.instance().getLoginSessionId();
			ComponentContainer compCtr = null;
			TargetDescriptor targetDescriptor = new SecurityViewTarget(loginSessionId);

			compCtr = pmlOperations.update(userPropertyName, targetDescriptor, true, false);

			ComponentDescriptor comp;
			Iterator itr = compCtr.iterator();
			while (itr.hasNext()) {
				comp = (ComponentDescriptor) itr.next();

				NGLogger.debug(logger, comp.toString());

				if (comp.getValue() instanceof UsersCollection) {
					collection = (UsersCollection) comp.getValue();
				}
			}

			List<ManagementGroupBean> groupsList = new ArrayList<>();

			compCtr = pmlOperations.update(groupPropertyName, targetDescriptor, true, false);

			itr = compCtr.iterator();
			while (itr.hasNext()) {
				comp = (ComponentDescriptor) itr.next();

				NGLogger.debug(logger, comp.toString());

				if (comp.getValue() instanceof GroupsCollection) {
					System.out.println("GroupsCollection");
					GroupsCollection coll = (GroupsCollection) comp.getValue();
					Iterator groupCollIter = coll.iterator();
					while (groupCollIter.hasNext()) {

						GroupsObj ovgroup = (GroupsObj) groupCollIter.next();

						ManagementGroupBean groupObj = new ManagementGroupBean();

						// getGroupMemberItemEnum returns an empty iterator rather than null, so
						// the loop below needs no null check, unlike the user path.
						Iterator userIter = getGroupMemberItemEnum((XYAbstractCollection) (Object) collection, ovgroup);
						groupObj.setName(ovgroup.getName());
						groupObj.setDescription(ovgroup.getDescription());

						NGLogger.debug(logger, ovgroup.getName());

						List<String> memberList = new ArrayList<>();
						List<String> nomemberList = new ArrayList<>();
						while (userIter.hasNext()) {
							MembershipEnumEntry member = (MembershipEnumEntry) userIter.next();
							if (member.isMember())
								memberList.add(member.getTitle());
							else
								nomemberList.add(member.getTitle());
						}
						groupObj.setUserMembers(memberList);
						groupObj.setUserNonMemebers(nomemberList);
						// The admin and read/write flags are copied only when a reference group
						// exists; otherwise the bean keeps its defaults.
						Group ovRefGroup = ovgroup.getRefGroup();
						if (ovRefGroup != null) {
							groupObj.setAccountAdmin(ovRefGroup.isAccountAdmin());
							groupObj.setNetworkAdmin(ovRefGroup.isNetworkAdmin());
							groupObj.setCanRead(ovRefGroup.canRead());
							groupObj.setCanWrite(ovRefGroup.canWrite());
						}

						/*
						 * If role is empty update the default roles to the existing group (Note: For OOB
						 * groups only)
						 */
						if (groupObj.getAssignedRoles().isEmpty()) {
							List<String> userRoles = new ArrayList<>();
							// Only the four names below receive roles, and each case's list is a
							// subset of the one above it. Example: a group named "Writers" gets
							// [Write, Read], while any other name keeps its list unchanged.
							switch (ovgroup.getName()) {

							case "Administrators":
								userRoles.add("Account Admin");
								userRoles.add("Network Admin");
								userRoles.add("Write");
								userRoles.add("Read");
								groupObj.setAssignedRoles(userRoles);

								break;
							case "Network Administrators":
								userRoles.add("Network Admin");
								userRoles.add("Write");
								userRoles.add("Read");
								groupObj.setAssignedRoles(userRoles);

								break;
							case "Writers":
								userRoles.add("Write");
								userRoles.add("Read");
								groupObj.setAssignedRoles(userRoles);

								break;
							case "Default":
								userRoles.add("Read");
								groupObj.setAssignedRoles(userRoles);

								break;
							default:
								break;

							}
							// Runs for every group that reaches this branch, including names that
							// fell to the default case, which are logged with the roles they
							// already had.
							NGLogger.info(logger,
									"UserMgmtMonogOperations : assignUserRolesForDefaultGroups :  adding user group "
											+ groupObj.getName() + " with the roles " + groupObj.getAssignedRoles());

						}


						groupsList.add(groupObj);
					}
				}
			}
			response.setGroupsList(groupsList);

			NGLogger.debug(logger, "getManagementGroups <--");

			return response;
		} catch (Exception e) {
			NGLogger.error(logger, "getGroups", e);
			throw e;
		}
	}

	/**
	 * Produces one entry per user login, flagged by group.isUserInGroup; returns an empty iterator
	 * when the GroupsObj has no reference Group, so the caller can always iterate.
	 */
	private Iterator getGroupMemberItemEnum(XYAbstractCollection collection, GroupsObj obj) throws Exception {

		Group group = obj.getRefGroup();

		if (null == group) {
			return new LinkedList().iterator();
		}

		LinkedList list = new LinkedList();

		Iterator uC = collection.iterator();
		if (null != uC) {

			while (uC.hasNext()) {
				UsersObj uO = (UsersObj) uC.next();
				String name = uO.getLogin();
				list.add(new MembershipEnumEntry(name, group.isUserInGroup(name)));
			}
		}
		return list.iterator();
	}

	/**
	 * Reads the user from the database through userMgmtTask rather than from pmlOperations, keyed
	 * by the login in the request.
	 */
	@Override
	public ManagementSingleUserFetchResponseObject getUser(ManagementSingleUserFetchRequestObject request)
			throws Exception {

		ManagementSingleUserFetchResponseObject response = new ManagementSingleUserFetchResponseObject(
				request.getUniqueRequestId());

		response.setSessionKey(request.getSessionKey());

		String loginInfo = request.getUserLogin();

		response.setUser(userMgmtTask.getUserfromDb(loginInfo));

		NGLogger.debug(logger, "getUser : -->");

		return response;

	}

	/**
	 * success is set to true once updateMongoDbwithSecurityCollections returns; if that call
	 * throws, the exception propagates and no response is returned.
	 */
	@Override
	public ManagementSyncOvToMongoResponseObject reSyncMongoDB(ManagementSyncOvToMongoRequestObject request)
			throws Exception {
		NGLogger.debug(logger, "reSyncMongoDB : <--");

		ManagementSyncOvToMongoResponseObject response = new ManagementSyncOvToMongoResponseObject(
				request.getUniqueRequestId());

		response.setSessionKey(request.getSessionKey());

		userMgmtTask.updateMongoDbwithSecurityCollections();

		response.setSuccess(true);

		NGLogger.debug(logger, "reSyncMongoDB : -->");

		return response;

	}

	/**
	 * Create, edit and delete all go to the same private updateUser, and any other request type
	 * yields success false. Failures inside the helper surface as a RuntimeException, not as
	 * success false.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public ManagementUserUpdateResponseObject updateUser(ManagementUserUpdateRequestObject request) throws Exception {
		NGLogger.debug(logger, "updateUser : <--");

		ManagementUserUpdateResponseObject response = new ManagementUserUpdateResponseObject(
				request.getUniqueRequestId());

		AbstractRequestObject.RequestType operation = request.getRequest();

		if (operation == AbstractRequestObject.RequestType.REQUEST_CREATE
				|| operation == AbstractRequestObject.RequestType.REQUEST_EDIT) {
			updateUser(request.getUser(), operation);
			response.setSuccess(true);
		} else if (operation == AbstractRequestObject.RequestType.REQUEST_DELETE) {
			updateUser(request.getUser(), operation);
			response.setSuccess(true);
		} else {
			response.setSuccess(false);
			NGLogger.error(logger, "UserManagementImpl : updateUser- Invalid request type in Request Object");
		}

		response.setSessionKey(request.getSessionKey());

		NGLogger.debug(logger, "updateUser : -->");

		return response;
	}

	/**
	 * Only DELETE is accepted. Users are deleted one by one in list order and each login is
	 * recorded in userMap; a failure on one user throws and ends the loop, leaving earlier deletes
	 * already applied. A null list is treated as empty, which gives success true with an empty
	 * map.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public ManagementUserListUpdateResponseObject updateUserList(ManagementUserListUpdateRequestObject request)
			throws Exception {
		NGLogger.debug(logger, "updateUserList : <--");

		ManagementUserListUpdateResponseObject response = new ManagementUserListUpdateResponseObject(
				request.getUniqueRequestId());

		AbstractRequestObject.RequestType operation = request.getRequest();
		Map<String, Boolean> userMap = new HashMap<>();
		List<ManagementUserBean> userList = (null != request.getUserList()) ? request.getUserList()
				: new ArrayList<ManagementUserBean>();

		if (operation == AbstractRequestObject.RequestType.REQUEST_DELETE) {
			for (ManagementUserBean userM : userList) {
				updateUser(userM, operation);
				userMap.put(userM.getLogin(), true);
			}
			response.setSuccess(true);
		} else {
			response.setSuccess(false);
			NGLogger.error(logger, "UserManagementImpl : updateUserList- Invalid request type in Request Object");
		}

		response.setSessionKey(request.getSessionKey());
		response.setUserMap(userMap);

		NGLogger.debug(logger, "updateUserList : -->");

		return response;
	}

	/**
	 * Builds the UsersObj to apply. A delete needs only the login, because UpdateOVServer finds
	 * the existing record by login. Create and edit fetch the reference User from the security
	 * remote operations, or start a new one, then replace its group references with the bean's
	 * memberOf list, so membership is overwritten rather than merged.
	 */
	private void updateUser(ManagementUserBean user, AbstractRequestObject.RequestType reqType) {
		try {

			NGLogger.debug(logger, "updateUser--");

			UsersObj ovUser;
			if (reqType == AbstractRequestObject.RequestType.REQUEST_DELETE) {
				ovUser = new UsersObj();
				ovUser.setLogin(user.getLogin());
			} else {
				ovUser = new UsersObj(user.getLogin(), user.getPassword(), user.getFirstName(), user.getLastName(),
						user.getDescription());

				if (reqType != AbstractRequestObject.RequestType.REQUEST_DELETE) {
					ovUser.setModified(true);
				}
				// updating reference user
				SecurityRemoteOperations _securityRemoteOps = ServiceFactory.instance().getSecurityRemoteOperations();
				User refUser = _securityRemoteOps.getSecurityUser(ServiceFactory.instance().getLoginSessionId(),
						user.getLogin());

				if (refUser == null) {
					refUser = new User(); // it is new so create one
				}
				// groups() is called afresh on each pass and the first remaining element is
				// removed, so the loop ends only when groups() yields no element.
				while (refUser.groups().hasMoreElements()) {
					String value = (String) refUser.groups().nextElement();
					refUser.removeGroupReference(value);
				}

				// getMemberOf must not be null here; a null list would throw NullPointerException
				// from the for loop, which is then wrapped in a RuntimeException below.
				for (String grpName : user.getMemberOf()) {
					refUser.addGroupReference(grpName);
				}
				ovUser.setRefUser(refUser);
			}

			// Each request type maps to a fixed state code (create 16, edit 8, delete 4), which is
			// set on the object before it is applied.
			if (reqType == AbstractRequestObject.RequestType.REQUEST_CREATE)
				ovUser.setState((short) 16);
			else if (reqType == AbstractRequestObject.RequestType.REQUEST_EDIT)
				ovUser.setState((short) 8);
			else if (reqType == AbstractRequestObject.RequestType.REQUEST_DELETE)
				ovUser.setState((short) 4);

			UpdateOVServer(ovUser, reqType);

		} catch (Exception e) {
			// Checked exceptions, including the duplicate-login exception from UpdateOVServer, are
			// wrapped so that callers receive a RuntimeException with the original as its cause.
			throw new RuntimeException(e);
		}

	}

	/**
	 * Sends a delta collection instead of the full list. It re-fetches the current users, marks
	 * the entry with the same login as deleted on DELETE, throws on a duplicate CREATE, and
	 * otherwise adds the given object. It then applies the delta under the "Users" key.
	 */
	@SuppressWarnings("rawtypes")
	private void UpdateOVServer(UsersObj user, AbstractRequestObject.RequestType reqType) throws Exception {

		NGLogger.debug(logger, "UpdateOVServer:Users");

		LoginSessionId loginSessionId = ServiceFactory.instance().getLoginSessionId();
		TargetDescriptor targetDescriptor = new SecurityViewTarget(loginSessionId);


		String login = user.getLogin();

		UsersCollection uColl = new UsersCollection();

		ComponentContainer compCtr = pmlOperations.update(userPropertyName, targetDescriptor, true, false);

		ComponentDescriptor comp;
		Iterator itr = compCtr.iterator();
		List<UsersObj> usersList = new ArrayList<>();

		while (itr.hasNext()) {
			comp = (ComponentDescriptor) itr.next();

			NGLogger.debug(logger, comp.toString());

			if (comp.getValue() instanceof UsersCollection) {
				UsersCollection coll = (UsersCollection) comp.getValue();
				Iterator userCollIter = coll.iterator();
				while (userCollIter.hasNext()) {
					UsersObj ovUser = (UsersObj) userCollIter.next();
					// equals is called on each stored login, so every stored user must have a
					// non-null login; a DELETE whose login matches no user sends a delta with
					// nothing marked.
					if (ovUser.getLogin().equals(login)) {
						if (reqType == AbstractRequestObject.RequestType.REQUEST_DELETE) {
							NGLogger.debug(logger, "UpdateUsers: Found record to delete ..");
							uColl.setObjectDeleted(ovUser);
						} else if (reqType == AbstractRequestObject.RequestType.REQUEST_CREATE) {
							// Thrown before apply, so nothing is written when the login is already
							// taken.
							throw new Exception("User already exists.Try different login name");
						}
					}
				}
			}
		}

		// For EDIT, a matching record is neither deleted nor rejected; the new object, with its
		// modified flag set, is simply added to the delta.
		if (reqType != AbstractRequestObject.RequestType.REQUEST_DELETE) {
			NGLogger.debug(logger, "UpdateUsers: Add, create or edit..");
			uColl.addObject(user, true);
		}

		// The map key must name the collection that apply expects for userPropertyName.
		Map applyVarMap = new HashMap();
		applyVarMap.put("Users", uColl);

		pmlOperations.apply(userPropertyName, applyVarMap, targetDescriptor, true, false);

	}

	/**
	 * Group counterpart of the private updateUser. For create and edit, the reference Group's user
	 * list is cleared and rebuilt from getUserMembers, and the four security flags are copied from
	 * the bean before the state code is set.
	 */
	private void updateGroup(ManagementGroupBean group, AbstractRequestObject.RequestType reqType) {
		try {

			NGLogger.debug(logger, "updateGroup--");

			GroupsObj ovGroup;
			if (reqType == AbstractRequestObject.RequestType.REQUEST_DELETE) {
				ovGroup = new GroupsObj();
				ovGroup.setName(group.getName());
			} else {
				ovGroup = new GroupsObj(group.getName(), group.getDescription());

				if (reqType != AbstractRequestObject.RequestType.REQUEST_DELETE) {
					ovGroup.setModified(true);
				}

				SecurityRemoteOperations _securityRemoteOps = ServiceFactory.instance().getSecurityRemoteOperations();
				Group refGroup = _securityRemoteOps.getSecurityGroup(ServiceFactory.instance().getLoginSessionId(),
						group.getName());

				if (refGroup == null) {
					refGroup = new Group(); // it is new so create one
				}
				// users() is re-read on each pass, so the loop removes the first remaining user
				// until users() yields no element.
				while (refGroup.users().hasMoreElements()) {
					String value = (String) refGroup.users().nextElement();
					refGroup.removeUser(value);
				}
				for (String userName : group.getUserMembers()) {
					refGroup.addUser(userName);
				}
				// These four setters are the only way the bean's account admin, network admin,
				// read and write flags reach the applied group.
				refGroup.setSecuritySettingsAccountAdmin(group.isAccountAdmin());
				refGroup.setSecuritySettingsNetworkAdmin(group.isNetworkAdmin());
				refGroup.setSecuritySettingsRead(group.isCanRead());
				refGroup.setSecuritySettingsWrite(group.isCanWrite());

				ovGroup.setRefGroup(refGroup);

			}
			if (reqType == AbstractRequestObject.RequestType.REQUEST_CREATE)
				ovGroup.setState((short) 16);
			else if (reqType == AbstractRequestObject.RequestType.REQUEST_EDIT)
				ovGroup.setState((short) 8);
			else if (reqType == AbstractRequestObject.RequestType.REQUEST_DELETE)
				ovGroup.setState((short) 4);

			UpdateOVServer(ovGroup, reqType);

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same delta logic as the users overload, but matched by group name and applied under the
	 * "Groups" key; a CREATE with an existing name throws before anything is applied.
	 */
	@SuppressWarnings("rawtypes")
	private void UpdateOVServer(GroupsObj group, AbstractRequestObject.RequestType reqType) throws Exception {
		NGLogger.debug(logger, "UpdateOVServer:Groups");

		LoginSessionId loginSessionId = ServiceFactory.instance().getLoginSessionId();
		TargetDescriptor targetDescriptor = new SecurityViewTarget(loginSessionId);
		
		String index = group.getName();



		GroupsCollection uColl = new GroupsCollection();

		ComponentContainer compCtr = pmlOperations.update(groupPropertyName, targetDescriptor, true, false);

		ComponentDescriptor comp;
		Iterator itr = compCtr.iterator();
		List<GroupsObj> usersList = new ArrayList<>();

		while (itr.hasNext()) {
			comp = (ComponentDescriptor) itr.next();

			NGLogger.debug(logger, comp.toString());

			if (comp.getValue() instanceof GroupsCollection) {
				GroupsCollection coll = (GroupsCollection) comp.getValue();
				Iterator groupCollIter = coll.iterator();
				while (groupCollIter.hasNext()) {
					GroupsObj ovGroup = (GroupsObj) groupCollIter.next();
					if (ovGroup.getName().equals(index)) {
						if (reqType == AbstractRequestObject.RequestType.REQUEST_DELETE) {
							NGLogger.debug(logger, "UpdateGroups: Found record to delete ..");
							uColl.setObjectDeleted(ovGroup);
						} else if (reqType == AbstractRequestObject.RequestType.REQUEST_CREATE) {
							throw new Exception("Group already exists.Try different group name");
						}
					}
				}
			}
		}

		if (reqType != AbstractRequestObject.RequestType.REQUEST_DELETE) {

			NGLogger.debug(logger, "UpdateGroups: Adding object for modify or edit " + group + " " + uColl);

			uColl.addObject(group, true);
		}

		Map applyVarMap = new HashMap();
		applyVarMap.put("Groups", uColl);

		pmlOperations.apply(groupPropertyName, applyVarMap, targetDescriptor, true, false);
	}

	/**
	 * Same dispatch as the public updateUser: create, edit and delete reach the private helper,
	 * and any other type yields success false.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public ManagementGroupUpdateResponseObject updateGroup(ManagementGroupUpdateRequestObject request)
			throws Exception {

		NGLogger.debug(logger, "updateGroup : <--");

		ManagementGroupUpdateResponseObject response = new ManagementGroupUpdateResponseObject(
				request.getUniqueRequestId());

		AbstractRequestObject.RequestType operation = request.getRequest();

		if (operation == AbstractRequestObject.RequestType.REQUEST_CREATE
				|| operation == AbstractRequestObject.RequestType.REQUEST_EDIT) {
			updateGroup(request.getGroup(), operation);
			response.setSuccess(true);
		} else if (operation == AbstractRequestObject.RequestType.REQUEST_DELETE) {
			updateGroup(request.getGroup(), operation);
			response.setSuccess(true);
		} else {
			response.setSuccess(false);
			NGLogger.error(logger, "UserManagementImpl : updateGroup - Invalid request type in Request Object");
		}

		response.setSessionKey(request.getSessionKey());

		NGLogger.debug(logger, "updateGroup : -->");

		return response;

	}

	/**
	 * Only DELETE is accepted. Groups are deleted in list order and each name is recorded in
	 * groupMap; the first failure throws and stops the loop. A null list counts as empty.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public ManagementGroupListUpdateResponseObject updateGroupList(ManagementGroupListUpdateRequestObject request)
			throws Exception {
		NGLogger.debug(logger, "updateGroupList : <--");

		ManagementGroupListUpdateResponseObject response = new ManagementGroupListUpdateResponseObject(
				request.getUniqueRequestId());

		AbstractRequestObject.RequestType operation = request.getRequest();

		Map<String, Boolean> groupMap = new HashMap<>();

		List<ManagementGroupBean> groupList = (null != request.getGroupList()) ? request.getGroupList()
				: new ArrayList<ManagementGroupBean>();

		if (operation == AbstractRequestObject.RequestType.REQUEST_DELETE) {
			for (ManagementGroupBean groupM : groupList) {
				updateGroup(groupM, operation);
				groupMap.put(groupM.getName(), true);
			}
			response.setSuccess(true);
		} else {
			response.setSuccess(false);
			NGLogger.error(logger, "UserManagementImpl : updateGroupList - Invalid request type in Request Object");
		}
		response.setGroupMap(groupMap);
		response.setSessionKey(request.getSessionKey());

		NGLogger.debug(logger, "updateGroupList : -->");

		return response;

	}

	/**
	 * The success flag is whatever userMgmtTask.checkCredentials returns for the login and
	 * password exactly as received.
	 */
	@Override
	public ManagementUserCredentialResponseObject checkCredential(ManagementUserCredentialRequestObject request)
			throws Exception {

		NGLogger.debug(logger, "checkCredential : <--");
		ManagementUserCredentialResponseObject response = new ManagementUserCredentialResponseObject(
				request.getUniqueRequestId());
		response.setSessionKey(request.getSessionKey());

		String loginInfo = request.getLogin();

		response.setSuccess(userMgmtTask.checkCredentials(loginInfo, request.getPasswd()));

		NGLogger.debug(logger, "checkCredential : -->");

		return response;

	}

	/**
	 * Reports whether the expected Mongo collections exist, as decided by
	 * userMgmtTask.checkMongoCollections.
	 */
	@Override
	public ManagementCheckCollectionResponseObject checkSecurityCollection(ManagementCheckCollectionRequestObject request)
			throws Exception {
		NGLogger.debug(logger, "checkSecurityCollection : <--");

		ManagementCheckCollectionResponseObject response = new ManagementCheckCollectionResponseObject(
				request.getUniqueRequestId());

		response.setSessionKey(request.getSessionKey());
		boolean result = userMgmtTask.checkMongoCollections();
		NGLogger.debug(logger, "checkSecurityCollection : " + result);
		response.setExists(result);

		NGLogger.debug(logger, "checkSecurityCollection : -->");

		return response;
	}

	/**
	 * Lists users from the database through userMgmtTask, not from pmlOperations, so the result
	 * reflects the last sync.
	 */
	@Override
	public ManagementUserDbFetchResponseObject getAllUsers(ManagementUserDbFetchRequestObject request) throws Exception {

		NGLogger.debug(logger, "getAllUsers <--");
		ManagementUserDbFetchResponseObject response = new ManagementUserDbFetchResponseObject(
				request.getUniqueRequestId());
		response.setSessionKey(request.getSessionKey());
		response.setUsersList(userMgmtTask.getAllDBUsers());

		NGLogger.debug(logger, "getAllUsers : -->");

		return response;
	}

	/**
	 * Lists groups from the database through userMgmtTask, so the result reflects the last sync
	 * rather than a live pml fetch.
	 */
	@Override
	public ManagementGroupDbFetchResponseObject getAllGroups(ManagementGroupDbFetchRequestObject request)
			throws Exception {

		NGLogger.debug(logger, "getAllGroups <--");
		ManagementGroupDbFetchResponseObject response = new ManagementGroupDbFetchResponseObject(
				request.getUniqueRequestId());
		response.setSessionKey(request.getSessionKey());
		response.setGroupsList(userMgmtTask.getAllDBGroups());

		NGLogger.debug(logger, "getAllGroups : -->");

		return response;
	}

	/**
	 * Only CREATE is accepted, and success then mirrors the boolean from syncAuthServer, which
	 * catches its own exceptions.
	 */
	@Override
	public ManagementAuthServerCreateResponseObject createAuthServer(ManagementAuthServerRequestObject request)
			throws Exception {

		NGLogger.debug(logger, "createAuthServer : <--");

		ManagementAuthServerCreateResponseObject response = new ManagementAuthServerCreateResponseObject(
				request.getUniqueRequestId());

		AbstractRequestObject.RequestType operation = request.getRequest();

		if (operation == AbstractRequestObject.RequestType.REQUEST_CREATE) {

			boolean result = syncAuthServer(request.getAuthServer(), operation);
			if (result) {
				response.setSuccess(true);
			} else {
				response.setSuccess(false);
			}

		} else {
			response.setSuccess(false);
			NGLogger.error(logger, "UserManagementImpl : createAuthServer- Invalid request type in Request Object");
		}

		response.setSessionKey(request.getSessionKey());

		NGLogger.debug(logger, "createAuthServer : -->");

		return response;

	}

	/**
	 * Builds an AuthServer with 10 as its second argument for the name "local" and 2 for any other
	 * name (including null, since the literal is the receiver of equals). Only the name is
	 * written, to the system preference "LoginAuthServer". Returns true when no server was built,
	 * and false only when an exception is caught.
	 */
	@SuppressWarnings("rawtypes")
	private boolean syncAuthServer(ManagementAuthServerBean authServerBean,
			AbstractRequestObject.RequestType operation) {

		try {

			NGLogger.debug(logger, "syncAuthServer--");

			AuthServer authServer = null;
			if (operation == AbstractRequestObject.RequestType.REQUEST_CREATE) {
				if ("local".equals(authServerBean.getServerName())) {
					authServer = new AuthServer(authServerBean.getServerName(), 10);
				} else {
					authServer = new AuthServer(authServerBean.getServerName(), 2);
				}
			}

			if (authServer != null) {
				ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LoginAuthServer",
						authServer.getName());
			}
			return true;
		} catch (Exception e) {
			NGLogger.error(logger, "syncAuthServer : sync Authentication Server to OV in failure");
			return false;
		}

	}

	/**
	 * Reads the same "LoginAuthServer" preference that syncAuthServer writes; returns null when
	 * the value is absent or not a String, or when the read throws.
	 */
	@Override
	public String getCurrentAuthServerNameFromOVCore() {
		String authServerName = null;
		try {
			Object currentAuthServer = ServiceFactory.instance().getPreferenceOperations()
					.readSystemPreference("LoginAuthServer");

			if (currentAuthServer instanceof String) {
				authServerName = (String) currentAuthServer;
			}
		} catch (Exception e) {
			NGLogger.error(logger,
					"getCurrentAuthServerNameFromOV : get current Authentication Server name from OV Core in failure");
		}
		return authServerName;
	}

	/**
	 * Keeps only names carrying the "AP Group-" prefix whose remainder matches a stored HAP group.
	 * Example: ["AP Group-Lobby", "Floor1"] with a stored group named Lobby gives ["Lobby"]. The
	 * match uses HAPGroup.equals between a name-only instance and the stored ones.
	 */
	private List<String> getAPGroupNames(List<String> accessibleMapNames) {
		List<String> apGroupNames = new ArrayList<>();

		List<HAPGroup> hapGroups = hapGroupRepository.findAll();
		for (String name : accessibleMapNames) {
			if (name.startsWith("AP Group-")) {
				String apGroupName = name.substring("AP Group-".length());
				HAPGroup specificHapGroup = new HAPGroup(apGroupName);
				if (hapGroups.contains(specificHapGroup)) {
					apGroupNames.add(apGroupName);
				}
			}
		}
		return apGroupNames;
	}

	/**
	 * The lookup by role name runs before the try block, so a repository failure there propagates
	 * to the caller. When no role of that name exists, every field is copied from the VO,
	 * accessibleAPGroups is derived from the accessible maps, and the role is saved. The final
	 * result is "Success" or "failure".
	 */
	@Override
	public UserRoleResponse createUserRole(UserRoleCreateRequest request) throws Exception {

		NGLogger.debug(logger,
				"UserManagementImpl : createUserRole : user role details " + request.toString());

		UserRoleResponse response = new UserRoleResponse(request.getUniqueRequestId());
		response.setFinalResponse(true);

		String result = "failure";

		UserRole userRole = new UserRole();

		UserRole userRoleFromDB = m_userRoleRepo.findByRoleName(request.getUserRoleVO().getRoleName());

		try {

			if (userRoleFromDB == null) {

				userRole.setRoleName(request.getUserRoleVO().getRoleName());
				userRole.setDescription(request.getUserRoleVO().getDescription());
				userRole.setSystemDefined(request.getUserRoleVO().isSystemDefined());
				userRole.setAccessibleAllMaps(request.getUserRoleVO().isAccessibleAllMaps());
				userRole.setAccessibleMaps(request.getUserRoleVO().getAccessibleMaps());
				userRole.setAccessibleAPGroups(getAPGroupNames(request.getUserRoleVO().getAccessibleMaps()));
				userRole.setFeatureAccessList(request.getUserRoleVO().getFeatureAccessList());
				userRole.setObjectAccessRules(request.getUserRoleVO().getObjectAccessRules());

				m_userRoleRepo.safeSave(userRole);
				result = "Success";

			} else {

				response.setResult("role with the name " + request.getName() + " already exists in db");

			}

		} catch (Exception ex) {
			NGLogger.error(logger,
					"UserManagementImpl : createUserRole : failed to create role " + ex.getMessage());

		}

		response.setResult(result);

		return response;
	}

	/**
	 * Updates the existing document in place. Role name and systemDefined are left as stored;
	 * description, map access, AP groups, feature access and object rules are replaced from the
	 * VO.
	 */
	@Override
	public UserRoleResponse modifyUserRole(UserRoleModifyRequest request) throws Exception {

		NGLogger.debug(logger,
				"UserManagementImpl : modifyUserRole : user role details " + request.toString());

		UserRoleResponse response = new UserRoleResponse(request.getUniqueRequestId());
		response.setFinalResponse(true);

		String result = "failure";

		UserRole userRoleFromDB = m_userRoleRepo.findByRoleName(request.getUserRoleVO().getRoleName());

		try {

			if (userRoleFromDB != null) {

				userRoleFromDB.setDescription(request.getUserRoleVO().getDescription());
				userRoleFromDB.setAccessibleAllMaps(request.getUserRoleVO().isAccessibleAllMaps());
				userRoleFromDB.setAccessibleMaps(request.getUserRoleVO().getAccessibleMaps());
				userRoleFromDB.setAccessibleAPGroups(getAPGroupNames(request.getUserRoleVO().getAccessibleMaps()));
				userRoleFromDB.setFeatureAccessList(request.getUserRoleVO().getFeatureAccessList());
				userRoleFromDB.setObjectAccessRules(request.getUserRoleVO().getObjectAccessRules());

				m_userRoleRepo.update(userRoleFromDB);
				result = "Success";

			} else {

				response.setResult("role with the name " + request.getName()
						+ " does not exists and cannot be modified");

			}

		} catch (Exception ex) {
			NGLogger.error(logger,
					"UserManagementImpl : modifyUserRole : failed to modify role " + ex.getMessage());

		}

		response.setResult(result);

		return response;
	}

	/**
	 * Admin requests get every stored role. Other requests get only the roles attached to the
	 * caller's groups, listed in repository order and holding name, description and systemDefined
	 * only. On an error the response is returned without a role list.
	 */
	@Override
	public UserRoleListResponse getAllUserRoles(UserRoleListRequest request) throws Exception {
		NGLogger.debug(logger, "UserManagementImpl : getAllUserRoles ");

		UserRoleListResponse response = new UserRoleListResponse(request.getUniqueRequestId());
		response.setFinalResponse(true);
		List<UserRoleGetVO> userRoleList = new ArrayList<>();

		try {
			List<UserRole> userRoleObjList = m_userRoleRepo.findAll();

			if (request.isAdmin()) {

				for (UserRole userRoleFromDB : userRoleObjList) {

					UserRoleGetVO userRole = new UserRoleGetVO();
					userRole.setRoleName(userRoleFromDB.getRoleName());
					userRole.setDescription(userRoleFromDB.getDescription());
					userRole.setSystemDefined(userRoleFromDB.isSystemDefined());
					userRoleList.add(userRole);

				}

			} else {

				Set<String> userRolesOfUser = new HashSet<>();
				List<com.lorrero.ov.ngnms.domain.model.usermgmt.Group> userGroups = mongoOperation
						.findAll(com.lorrero.ov.ngnms.domain.model.usermgmt.Group.class);
				// External users are matched by the group names carried in the request, compared
				// ignoring case; internal users are matched by their invoking user name in each
				// group's userMembers.
				if (request.isExternalAuthentication()) {
					for (String userGroupOfRadisuUser : request.getUserGroups()) {
						for (com.lorrero.ov.ngnms.domain.model.usermgmt.Group userGroup : userGroups) {
							if (userGroup.getName().equalsIgnoreCase(userGroupOfRadisuUser)) {
								userRolesOfUser.addAll(userGroup.getUserRoles());
							}
						}
					}
				} else {
					for (com.lorrero.ov.ngnms.domain.model.usermgmt.Group userGroup : userGroups) {
						if (userGroup.getUserMembers().contains(request.getInvokingUserName())) {
							userRolesOfUser.addAll(userGroup.getUserRoles());
						}
					}
				}
				// userRolesOfUser is a set, so a role reached through several groups still appears
				// once in the output.
				for (UserRole userRoleFromDB : userRoleObjList) {
					if (userRolesOfUser.contains(userRoleFromDB.getRoleName())) {
						UserRoleGetVO userRole = new UserRoleGetVO();
						userRole.setRoleName(userRoleFromDB.getRoleName());
						userRole.setDescription(userRoleFromDB.getDescription());
						userRole.setSystemDefined(userRoleFromDB.isSystemDefined());
						userRoleList.add(userRole);

					}
				}
			}
			response.setUserRoles(userRoleList);

		} catch (Exception ex) {
			NGLogger.error(logger,
					"UserManagementImpl : getAllUserRoles : failed to get user roles from db "
							+ ex.getMessage());

		}

		return response;
	}

	/**
	 * Copies the stored role into a fresh VO. Any failure, including a missing role, is logged and
	 * the response is returned without a role.
	 */
	@Override
	public UserRoleResponse getUserRole(UserRoleGetRequest request) throws Exception {

		NGLogger.debug(logger, "UserManagementImpl : getUserRole : user role details for the "
				+ request.getRoleName());

		UserRoleResponse response = new UserRoleResponse(request.getUniqueRequestId());
		response.setFinalResponse(true);

		try {
			UserRole userRoleFromDB = m_userRoleRepo.findByRoleName(request.getRoleName());

			NGLogger.debug(logger, "UserManagementImpl : userRoleFromDB "
					+ (userRoleFromDB != null ? userRoleFromDB.getRoleName() : "null"));

			UserRoleGetVO userRoleVO = new UserRoleGetVO();

			userRoleVO.setRoleName(userRoleFromDB.getRoleName());
			userRoleVO.setDescription(userRoleFromDB.getDescription());
			userRoleVO.setSystemDefined(userRoleFromDB.isSystemDefined());
			userRoleVO.setAccessibleMaps(userRoleFromDB.getAccessibleMaps());
			userRoleVO.setAccessibleAllMaps(userRoleFromDB.isAccessibleAllMaps());
			userRoleVO.setFeatureAccessList(userRoleFromDB.getFeatureAccessList());
			userRoleVO.setObjectAccessRules(userRoleFromDB.getObjectAccessRules());
			response.setUserRole(userRoleVO);

		} catch (Exception ex) {
			NGLogger.error(logger,
					"UserManagementImpl : getUserRole : failed to get details for the  role "
							+ request.getRoleName() + " " + ex.getMessage());

			ex.printStackTrace();
		}

		return response;
	}

	/**
	 * System-defined roles are skipped: they are neither deleted nor reported. A custom role is
	 * deleted only if no group lists it; otherwise the names of the groups using it are collected.
	 * Example: for [A, B] where A is used by G1 and G2, B is deleted and the message reports A as
	 * used in "G1 G2 " with status FAIL.
	 */
	@Override
	public UserRoleResponse deleteUserRole(UserRoleDeleteRequest request) throws Exception {

		NGLogger.debug(logger,
				"UserManagementImpl : deleteUserRole : with the provided list of role name(s) "
						+ request.getRoleNameList());

		UserRoleResponse response = new UserRoleResponse(request.getUniqueRequestId());
		response.setFinalResponse(true);

		Map<String, List<String>> cannotDeleteRoles = new HashMap<>();

		List<String> deletedRoles = new ArrayList<>();

		try {

			// All groups are loaded once up front and reused for every role name in the request.
			List<com.lorrero.ov.ngnms.domain.model.usermgmt.Group> userGroups = mongoOperation
					.findAll(com.lorrero.ov.ngnms.domain.model.usermgmt.Group.class);
			for (String roleName : request.getRoleNameList()) {
				boolean isRoleCanbeDeleted = true;

				UserRole userRoleFromDB = m_userRoleRepo.findByRoleName(roleName);
				if (!userRoleFromDB.isSystemDefined()) {
					for (com.lorrero.ov.ngnms.domain.model.usermgmt.Group userGroup : userGroups) {
						if (userGroup.getUserRoles().contains(roleName)) {
							isRoleCanbeDeleted = false;

							if (cannotDeleteRoles.containsKey(roleName)) {
								cannotDeleteRoles.get(roleName).add(userGroup.getName());
							} else {
								List<String> groupList = new ArrayList<>();
								groupList.add(userGroup.getName());
								cannotDeleteRoles.put(roleName, groupList);
							}
						}

					}

					// isRoleCanbeDeleted is reset for each role, so one blocked role does not stop
					// later ones from being deleted.
					if (isRoleCanbeDeleted) {
						m_userRoleRepo.delete(userRoleFromDB);
						deletedRoles.add(roleName);

					}
				}
			}

			// Deleted names are appended directly after the label. Example: deleting B alone gives
			// " roles(s)B  got deleted  " with status SUCCESS.
			StringBuilder stringBuilder = new StringBuilder();
			if (deletedRoles.size() > 0) {
				stringBuilder.append(" roles(s)");
				for (String role : deletedRoles) {
					stringBuilder.append(role);
					stringBuilder.append(" ");
				}
				stringBuilder.append(" got deleted  ");
				response.setStatus(STATUS_SUCCESS);
			}
			// When any role is blocked, result and status FAIL are set here. When nothing was
			// deleted or blocked, status is left untouched and the message is empty.
			if (cannotDeleteRoles.size() > 0) {

				for (String role : cannotDeleteRoles.keySet()) {
					List<String> groupNames = cannotDeleteRoles.get(role);

					StringBuilder groupNameBuilder = new StringBuilder();
					for (String grpName : groupNames) {
						groupNameBuilder.append(grpName);
						groupNameBuilder.append(" ");
					}
					stringBuilder.append(" role < ");
					stringBuilder.append(role);
					stringBuilder.append(
							" > cannot be deleted as it is being used in user groups " + groupNameBuilder.toString());
					stringBuilder.append("  ");
				}
				response.setResult(stringBuilder.toString());
				response.setStatus(STATUS_FAIL);
			}
			NGLogger.info(logger,
					"UserManagementImpl : deleteUserRole : message " + stringBuilder.toString());

			// The combined message goes into ovResponseObject on every run that reaches this line,
			// whether or not result was set.
			response.setOvResponseObject(stringBuilder.toString());

		} catch (Exception ex) {
			NGLogger.error(logger,
					"UserManagementImpl : deleteUserRole : failed to delete user roles ");

			ex.printStackTrace();
		}

		return response;
	}

	/**
	 * Produces one bean per OVFeaturesEnum constant, holding the cross product of its object types
	 * and their value types. Example: two object types with three value types each give six
	 * ObjectTypeVO entries. Three admin features with no object types are then appended, and every
	 * bean is tagged NON_NETWORK or NETWORK.
	 */
	@Override
	public OVFeatureListResponse getOVFeatureList(OVFeatureListRequest request) throws Exception {
		NGLogger.debug(logger, "UserManagementImpl : getOVFeatureList ");

		OVFeatureListResponse response = new OVFeatureListResponse(request.getUniqueRequestId());
		response.setFinalResponse(true);
		List<FeatureAccessBean> featureList = new ArrayList<>();

		try {

			for (OVFeaturesEnum ovfeature : OVFeaturesEnum.values()) {

				FeatureAccessBean feautureAccessBean = new FeatureAccessBean();
				feautureAccessBean.setFeature(ovfeature.name());
				
				for (OVFeaturesEnum.OVObjectTypeEnum oType : ovfeature.getSetOVObjectTypeEnum()) {
					for(OVFeaturesEnum.OVObjectTypeEnum.OVObjectValueTypeEnum oTypeValue : oType.getOVObjectValueTypeEnums())
					{
						ObjectTypeVO objectTypeVO = new ObjectTypeVO();
						objectTypeVO.setObjectType(oType.name());
						objectTypeVO.setValueType(oTypeValue.name());
						feautureAccessBean.getObjectTypeList().add(objectTypeVO);
					}
				}
				featureList.add(feautureAccessBean);
			}
			FeatureAccessBean userMgmtAcessBean = new FeatureAccessBean();
			userMgmtAcessBean.setFeature(OVAdminFeaturesEnum.unugroups.toString());
			featureList.add(userMgmtAcessBean);
			FeatureAccessBean auditLogeAccessBean = new FeatureAccessBean();
			auditLogeAccessBean.setFeature(OVAdminFeaturesEnum.audit.toString());
			featureList.add(auditLogeAccessBean);
			FeatureAccessBean systemSettingsAccessBean = new FeatureAccessBean();
			systemSettingsAccessBean.setFeature(OVAdminFeaturesEnum.systemSettings.toString());
			featureList.add(systemSettingsAccessBean);
			// A feature is tagged NON_NETWORK only when its name appears in
			// NonNetworkFeaturesEnum.notNetworkFeatureValues; every other feature, including the
			// admin ones, is tagged NETWORK.
			for (FeatureAccessBean featureAccessBean : featureList) {
				if (NonNetworkFeaturesEnum.notNetworkFeatureValues.contains(featureAccessBean.getFeature()))
					featureAccessBean.setFeatureType(OVFeatureTypeEnum.NON_NETWORK.toString());
				else
					featureAccessBean.setFeatureType(OVFeatureTypeEnum.NETWORK.toString());
			}
			response.setFeatureList(featureList);

		} catch (Exception ex) {
			NGLogger.error(logger,
					"UserManagementImpl : getOVFeatureList : failed to get user roles ");

			ex.printStackTrace();
		}

		return response;
	}

	/**
	 * Protected accessors for the Mongo group load and the role lookup; getOVFeatureListForUser
	 * reaches both data sources only through these two methods.
	 */
	protected List<com.lorrero.ov.ngnms.domain.model.usermgmt.Group> getAllUserGroups() {
		return mongoOperation.findAll(com.lorrero.ov.ngnms.domain.model.usermgmt.Group.class);
	}

	protected List<UserRole> getUserRoles(Set<String> userRolesOfUser) {
		// The set is copied into a list, so the order passed to the repository follows HashSet
		// iteration.
		return m_userRoleRepo.getUserRoles(new ArrayList<String>(userRolesOfUser));
	}

	/**
	 * Builds a per-user access summary. It gathers role names from the user's groups, unions
	 * accessible maps across those roles, converts aggregation rows into object access rules, and
	 * groups the "feature:permission" strings into FeatureAccess entries. Any exception is logged
	 * and the response is returned with whatever had been filled in by then.
	 */
	@Override
	public OVFeatureListForUserResponse getOVFeatureListForUser(OVFeatureListForUserRequest request)
			throws Exception {
		NGLogger.debug(logger,
				"UserManagementImpl : getOVFeatureList  for  user " + request.getUserName());

		OVFeatureListForUserResponse response = new OVFeatureListForUserResponse(request.getUniqueRequestId());
		response.setFinalResponse(true);

		Set<String> userRolesOfUser = new HashSet<>();
		UserRoleGetVO userRoleVO = new UserRoleGetVO();

		Set<String> accessibleMaps = new HashSet<>();
		boolean accessAllTopolgyMaps = false;

		List<OVObjectAccessEntry> objectAccessRules = new ArrayList<OVObjectAccessEntry>();

		try {
			List<ManagementGroupBean> userGroupsForUser = new ArrayList<>();
			Map<String, Object> others = new HashMap<>();

			List<com.lorrero.ov.ngnms.domain.model.usermgmt.Group> userGroups = getAllUserGroups();
			NGLogger.info(logger,
					"UserManagementImpl : get user groups  for  external auth user request.isExternalAuthentication()"
							+ request.isExternalAuthentication());
			// External users are matched by exact group name from the request, and their user bean
			// is built from request data. Internal users are matched by membership in userMembers,
			// and their details are read from the database.
			if (request.isExternalAuthentication()) {
				List<String> notMemberGroups = new ArrayList<>();
				NGLogger.info(logger,
						"UserManagementImpl : get user groups  for  external auth user " + request.getUserName() + "  "
								+ request.getUserGroups());
				for (com.lorrero.ov.ngnms.domain.model.usermgmt.Group userGroup : userGroups) {
					if (request.getUserGroups().contains(userGroup.getName())) {
						userRolesOfUser.addAll(userGroup.getUserRoles());

						ManagementGroupBean managementGroupBean = new ManagementGroupBean();
						managementGroupBean.setName(userGroup.getName());
						managementGroupBean.setDescription(userGroup.getDescription());
						userGroupsForUser.add(managementGroupBean);

					} else {
						notMemberGroups.add(userGroup.getName());

					}

					response.setUserGroups(userGroupsForUser);
					ManagementUserBean result = new ManagementUserBean();
					result.setLogin(request.getUserName());
					result.setMemberOf(request.getUserGroups());
					result.setNotMemberOf(notMemberGroups);
					response.setOvUser(result);

				}

				// Marks the caller as external; the internal branch below stores true under the
				// same key.
				others.put(INTERNAL_USER, false);
			} else {
				for (com.lorrero.ov.ngnms.domain.model.usermgmt.Group userGroup : userGroups) {
					if (userGroup.getUserMembers().contains(request.getUserName())) {
						userRolesOfUser.addAll(userGroup.getUserRoles());

						ManagementGroupBean managementGroupBean = new ManagementGroupBean();
						managementGroupBean.setName(userGroup.getName());
						managementGroupBean.setDescription(userGroup.getDescription());
						userGroupsForUser.add(managementGroupBean);

					}
				}
				response.setUserGroups(userGroupsForUser);

				// Get User Details
				ManagementUserBean ovUserDetails = userMgmtTask.getUserfromDb(request.getUserName());
				response.setOvUser(ovUserDetails);

				others.put(INTERNAL_USER, true);
			}

			NGLogger.info(logger,
					"UserManagementImpl : getOVFeatureListForUser  for  user " + request.getUserName() + " have the roles "
							+ userRolesOfUser);

			List<UserRole> userRolesFromDB = getUserRoles(userRolesOfUser);

			// accessibleMaps is a set, so a map granted by several roles appears once; all-maps
			// access becomes true if any single role grants it.
			for (UserRole userRole : userRolesFromDB) {
				accessibleMaps.addAll(userRole.getAccessibleMaps());
				if (userRole.isAccessibleAllMaps()) {
					accessAllTopolgyMaps = true;
				}
			}

			// Each row carries a colon-separated ObjectTypeKey and an ObjectSet list. Element 0 of
			// the key names an OVFeaturesEnum constant, element 1 a PermissionsEnum constant and
			// element 2 a value type. Enum.valueOf throws IllegalArgumentException for an unknown
			// name, which ends processing through the outer catch.
			Iterable<DBObject> objectAccessRuleObjects = userAggQueryHandler
					.buildObjectAccessRulesQuery(userRolesOfUser, request.isRequestFromServer());
			for (DBObject dbObject : objectAccessRuleObjects) {

				BasicDBObject basicDBObject = (BasicDBObject) dbObject;
				String key = (String) basicDBObject.get("ObjectTypeKey");

				String[] keyArry = key.split(":");
				OVObjectAccessEntry ovObjectAccessEntry = new OVObjectAccessEntry();

				ovObjectAccessEntry.setOvFeature(Enum.valueOf(OVFeaturesEnum.class, keyArry[0]));
				ovObjectAccessEntry.setOvObjectType(
						Enum.valueOf(OVFeaturesEnum.OVObjectTypeEnum.class, keyArry[0]));
				ovObjectAccessEntry.setOvObjectValueType(Enum.valueOf(OVFeaturesEnum.OVObjectTypeEnum.OVObjectValueTypeEnum.class,keyArry[2]));	
				PermissionsEnum permission = Enum.valueOf(PermissionsEnum.class, keyArry[1]);
				List<PermissionsEnum> permissionEnumList = new ArrayList<>();
				// Each row yields its own entry with a single-permission list; rows are not
				// merged, even when they share a feature.
				permissionEnumList.add(permission);
				ovObjectAccessEntry.setAccessList(permissionEnumList);
				ovObjectAccessEntry
						.setValue((List) basicDBObject.get("ObjectSet"));
				objectAccessRules.add(ovObjectAccessEntry);

			}

			userRoleVO.setObjectAccessRules(objectAccessRules);
			userRoleVO.setAccessibleAllMaps(accessAllTopolgyMaps);
			userRoleVO.setAccessibleMaps(new ArrayList<String>(accessibleMaps));

			Map<String, List<String>> userPriviliges = userAggQueryHandler
					.getUniqueFeaturePermissions(userRolesOfUser, request.isRequestFromServer());

			// Entries have the form "feature:permission" and are grouped by feature. Example:
			// "f1:p1", "f1:p2" and "f2:p1" give two FeatureAccess objects, f1 with [p1, p2] and f2
			// with [p1].
			List<String> featurePermissions = userPriviliges.get("assignedFeatureList");
			response.setFeaturePermissions(featurePermissions);

			response.setAssignedUserRoles(userPriviliges.get("assignedUserRoles"));

			// fill in FeatureAccess List from featurePermissions

			HashMap<String, FeatureAccess> featureAccessBeanFormatMap = new HashMap<String, FeatureAccess>();
			for (String featurePermission : featurePermissions) {
				String[] values = featurePermission.split(":");
				// The first entry for a feature creates its FeatureAccess and fixes its network
				// type; later entries for the same feature only append their permission.
				if (featureAccessBeanFormatMap.keySet().contains(values[0])) {
					PermissionsEnum permission = Enum.valueOf(PermissionsEnum.class, values[1]);
					featureAccessBeanFormatMap.get(values[0]).getAccessList().add(permission);

				} else {
					FeatureAccess featureAccess = new FeatureAccess();
					featureAccess.setFeature(values[0]);

					PermissionsEnum permission = Enum.valueOf(PermissionsEnum.class, values[1]);
					List<PermissionsEnum> permissionEnumList = new ArrayList<>();
					permissionEnumList.add(permission);
					featureAccess.setAccessList(permissionEnumList);

					if (NonNetworkFeaturesEnum.notNetworkFeatureValues
							.contains(featureAccess.getFeature()))
						featureAccess.setFeatureType(OVFeatureTypeEnum.NON_NETWORK.toString());
					else
						featureAccess.setFeatureType(OVFeatureTypeEnum.NETWORK.toString());

					featureAccessBeanFormatMap.put(values[0], featureAccess);
				}

				// The list is rebuilt from the map values after every entry, so the value set
				// after the last entry holds every feature, in HashMap order. When
				// featurePermissions is empty, the feature access list is never set.
				List<FeatureAccess> featureList = new ArrayList<>();
				featureList.addAll(featureAccessBeanFormatMap.values());

				userRoleVO.setFeatureAccessList(featureList);
			}

			response.setUserRole(userRoleVO);
			response.setOthers(others);

			NGLogger.debug(logger, "UserManagementImpl : getOVFeatureListForUser  for  user "
					+ request.getUserName() + response.getFeaturePermissions());

		} catch (Exception ex) {
			// The failure is only logged and printed, and the response is still returned with
			// whatever had been set before the exception.
			NGLogger.error(logger,
					"UserManagementImpl : getOVFeatureListForUser : failed to get user roles "
							+ ex.getMessage());

			ex.printStackTrace();
		}

		return response;
	}

}
