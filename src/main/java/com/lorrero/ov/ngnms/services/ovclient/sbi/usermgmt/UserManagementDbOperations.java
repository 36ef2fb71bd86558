/*
 * Keeps the local MongoDB users, groups and system preferences collections in step with
 * user-management data fetched from the OV core through UserManagement, and serves single reads,
 * writes and credential checks on those collections. Sync work runs as Runnables on a three-thread
 * pool. SyncOVSecurityData splits each fetched list by key (login or group name) into records
 * already stored, which are upserted field by field, and new ones, which are bulk-inserted; when
 * the local collection is empty, everything is inserted. Paired helpers copy fields between the
 * caller-facing beans and the User and Group documents. Every task and public method shares the
 * injected mongoOperation.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.usermgmt;

import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperationsFactory;
import com.lorrero.ov.ngnms.domain.model.usermgmt.Group;
import com.lorrero.ov.ngnms.domain.model.usermgmt.SystemPreferences;
import com.lorrero.ov.ngnms.domain.model.usermgmt.User;
import com.lorrero.ov.ngnms.domain.model.usermgmt.UserPreferredInfo;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.LocatorDbOperations;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserBean;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserFetchResponseObject;
import com.mongodb.DBCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class UserManagementDbOperations {

	/**
	 * The logger is looked up by a plain string name rather than by class.
	 */
	private static Logger logger = LoggerFactory.getLogger("UserManagementDbOperations");

	@Autowired
	UserManagement ovUserManagement;

	@Autowired
	NGMongoOperations mongoOperation;

	@Autowired
	LocatorDbOperations locatorDbTask;
	
	@Autowired
	NGMongoOperationsFactory ngMongoOperationsFactory;

	private final String CHECK_AND_UPDATE_DB = "checkupdatedb";
	/**
	 * The collection names also act as operation selectors: both Runnables compare their operation
	 * string against these constants with equals to choose a branch.
	 */
	private final String USER_COLLECTION = "users";
	private final String USER_COLLECTION_INDEX = "login";
	private final String GROUP_COLLECTION = "groups";
	private final String GROUP_COLLECTION_INDEX = "name";
	private final String SYSTEMPREFERENCES_COLLECTION = "systempreferences";

	/**
	 * execute() on this pool returns at once, so callers never wait for a sync; when all three
	 * threads are busy, further tasks queue in submission order.
	 */
	ExecutorService threadExecutor = Executors.newFixedThreadPool(3);

	private String operation;

	/**
	 * Rebuilds a collection from scratch: after a successful fetch it drops and recreates the
	 * collection, then bulk-inserts every fetched record. The operation string must not be null,
	 * because run() calls equals on it.
	 */
	public class OVSecurityUpdateTask implements Runnable {

		private String operation;

		public OVSecurityUpdateTask(final String operation) {
			this.operation = operation;
		}

		public void run() {
			if (operation.equals(USER_COLLECTION)) {
				ManagementUserFetchResponseObject result = getOvUserInfo();
				if (result != null) {
					// The reset comes only after a non-null fetch result, so a failed fetch
					// (getOvUserInfo returns null on any exception) leaves the existing collection
					// untouched.
					resetCollection(operation);
					insertCollection(createUserObjects(result.getUsersList()), USER_COLLECTION);
					NGLogger.debug(logger, "OVSecurityUpdateTask: Created usr collection in DB");
					// Called after the insert so that the templates are built for users that are
					// already stored.
					locatorDbTask.createDefaultTemplatesForUsers();
				}
			} else if (operation.equals(GROUP_COLLECTION)) {
				ManagementGroupFetchResponseObject result = getOvGroupInfo();
				if (result != null) {
					resetCollection(operation);
					insertCollection(createGroupObjects(result.getGroupsList()), GROUP_COLLECTION);
					NGLogger.debug(logger, "OVSecurityUpdateTask: Created grp collection in DB");
				}
			} else {
				// For any other name nothing is fetched; the named collection is just dropped and
				// recreated empty.
				resetCollection(operation);
			}
		}

	}

	/**
	 * Merges remote data into the local collections instead of replacing them. Local records that
	 * are absent from the remote list are neither updated nor removed.
	 */
	public class SyncOVSecurityData implements Runnable {

		private String operation;

		public SyncOVSecurityData(final String operation) {
			this.operation = operation;
		}

		public void run() {
			// Everything is caught and logged here because the task runs on a pool thread, where
			// an uncaught exception would reach no caller.
			try {
				if (operation.equals(USER_COLLECTION)) {

					ManagementUserFetchResponseObject result = getOvUserInfo();
					if (result != null) {
						// Every stored user is loaded only to collect the set of existing logins.
						List<User> users = (List<User>) mongoOperation.findAll(User.class);
						if (CollectionUtils.isNotEmpty(users)) {
							List<String> usersFromMongo = new ArrayList<String>();

							for (User user : users) {
								usersFromMongo.add(user.getLogin());
							}

							List<ManagementUserBean> createList = new ArrayList<ManagementUserBean>();
							List<ManagementUserBean> updateList = new ArrayList<ManagementUserBean>();

							// Example: stored logins [a, b] and remote logins [b, c] put b in
							// updateList and c in createList. List.contains is a linear scan, so
							// the split costs stored count times remote count.
							for (ManagementUserBean userBean : result.getUsersList()) {
								if (usersFromMongo.contains(userBean.getLogin())) {
									updateList.add(userBean);
								} else {
									createList.add(userBean);
								}
							}

							if (createList.size() > 0) {
								insertCollection(createUserObjects(createList), USER_COLLECTION);
								NGLogger.debug(logger, "syncOVSecurityData: creating users during sync "
										+ createList);
								// Runs only when at least one new user was inserted in this pass.
								locatorDbTask.createDefaultTemplatesForUsers();
							}
							if (updateList.size() > 0) {
								updateUsers(updateList, USER_COLLECTION);
							}
						} else {

							// users is reassigned to the freshly built objects so the
							// preferred-info loop below walks the inserted users.
							users = (List<User>) createUserObjects(result.getUsersList());
							insertCollection(users, USER_COLLECTION);
							NGLogger.debug(logger, "syncOVSecurityData: Created usr collection in DB");
							locatorDbTask.createDefaultTemplatesForUsers();
						}
						// This loop walks the users list: in the non-empty branch it holds only
						// the users loaded before this pass's inserts, and in the empty branch it
						// holds the newly inserted objects.
						for (User user : users) {//set objectid to preferredinfo prepopulated
							UserPreferredInfo userPreferredInfos = (UserPreferredInfo) mongoOperation
									.findOne(new Query(Criteria.where("loginName").is(user.getLogin())),UserPreferredInfo.class);
							if (userPreferredInfos != null) {
								// The preferred-info document is removed and then inserted again
								// with the user's instanceid into the "userPreferredInfo"
								// collection. Between the two calls it is missing from the
								// database.
								mongoOperation.remove(userPreferredInfos);
								userPreferredInfos.setInstanceid(user.getInstanceid());
								NGLogger.info(logger, "Saving user preferred info for user: " + user.getLogin() + " with ObjectId: " + userPreferredInfos.getInstanceid() );
								mongoOperation.insert(userPreferredInfos,"userPreferredInfo");
							}
						}
					}
				} else if (operation.equals(GROUP_COLLECTION)) {
					ManagementGroupFetchResponseObject result = getOvGroupInfo();
					if (result != null) {
						List<Group> groups = (List<Group>) mongoOperation.findAll(Group.class);
						// The same split as for users, keyed on group name instead of login.
						if (CollectionUtils.isNotEmpty(groups)) {
							List<String> groupsFromMongo = new ArrayList<String>();

							for (Group grp : groups) {
								groupsFromMongo.add(grp.getName());
								NGLogger.info(logger,"UserManagementDbOperations : group collection :   user group "+ grp.getName() + " with the roles " + grp.getUserRoles()	);
							}

							List<ManagementGroupBean> createList = new ArrayList<ManagementGroupBean>();
							List<ManagementGroupBean> updateList = new ArrayList<ManagementGroupBean>();

							for (ManagementGroupBean group : result.getGroupsList()) {
								if (groupsFromMongo.contains(group.getName())) {
									updateList.add(group);
								} else {
									createList.add(group);
								}
							}

							if (createList.size() > 0) {
								insertCollection(createGroupObjects(createList), GROUP_COLLECTION);
								NGLogger.debug(logger, "syncOVSecurityData: creating user-groups during sync "
										+ createList);
							}
							if (updateList.size() > 0) {
								updateUserGroups(updateList, GROUP_COLLECTION);
							}
						} else {
							// With no stored groups, the whole remote list is inserted as is.
							insertCollection(createGroupObjects(result.getGroupsList()), GROUP_COLLECTION);
							NGLogger.debug(logger,
									"syncOVSecurityData: replacing group collection with that of OV2500");
						}
					}
				} else if(operation.equals(SYSTEMPREFERENCES_COLLECTION)){
					// Nothing is written when the OV core reports no current auth server (null).
					String authServerNameFromOV = ovUserManagement.getCurrentAuthServerNameFromOVCore();
					
					if (authServerNameFromOV != null) {
						SystemPreferences authServerFromDB = null;
						List<SystemPreferences> sysPreList = (List<SystemPreferences>) mongoOperation
								.findAll(SystemPreferences.class);
						
						// Takes the first stored preferences document with a non-empty
						// currentAuthServer. If none qualifies, null is passed, so a new document
						// is created.
						for (SystemPreferences sysPre : sysPreList) {
							if(sysPre.getCurrentAuthServer() != null && !sysPre.getCurrentAuthServer().isEmpty()) {
								authServerFromDB = sysPre;
								break;
							}
						}
						
						updateCurrentSystemAuthenServer(authServerFromDB, authServerNameFromOV, SYSTEMPREFERENCES_COLLECTION);
					}
				}
			} catch (Exception e) {
				logger.error("Failed to initialize Users and Groups collection", e);
			}
		}

	}

	/**
	 * Returns true only when both collections exist and each holds at least one document. It
	 * returns false when mongoOperation is null or when any exception is thrown and logged.
	 */
	public boolean checkMongoCollections() {
		boolean collectionExist = false;
		NGLogger.debug(logger, "checkMongoCollections  <--");
		try {
			if (mongoOperation == null) {
				NGLogger.debug(logger, "UserManagementTask :mongoOperation null");
			} else {
				collectionExist = mongoOperation.collectionExists(USER_COLLECTION)
						&& mongoOperation.collectionExists(GROUP_COLLECTION);

				if (collectionExist) {
					// Because && short-circuits, groups are read only when the users collection is
					// non-empty.
					collectionExist = isDBUsersFilled() && isDBGroupsFilled();
				}
			}
		} catch (Exception ex) {
			NGLogger.error(logger, "UserManagementDbOperations : checkMongoCollections", ex);
		}

		NGLogger.debug(logger, "checkMongoCollections  -->");
		return collectionExist;
	}

	private boolean isDBUsersFilled() {
		List<User> users = new ArrayList<User>();

		// Every document is loaded only to test whether the count is above zero.
		users = (List<User>) mongoOperation.findAll(User.class);
		if (users.size() > 0)
			return true;

		return false;
	}

	private boolean isDBGroupsFilled() {
		List<Group> groups = new ArrayList<Group>();

		groups = (List<Group>) mongoOperation.findAll(Group.class);
		if (groups.size() > 0)
			return true;

		return false;
	}

	/**
	 * Returns null when no stored user has this login.
	 */
	public ManagementUserBean getUserfromDb(String loginName) {

		ManagementUserBean result = null;

		User user = findUserByLogin(loginName);
		if (user == null) {
			return result;
		}

		result = makeUserBean(user);
		NGLogger.debug(logger, "getUserfromDb: " + user.getLogin());

		return result;
	}

	/**
	 * Copies the stored fields, password and confPassword included, into a new bean.
	 */
	private ManagementUserBean makeUserBean(User user) {
		ManagementUserBean result = new ManagementUserBean();

		result.setLogin(user.getLogin());
		result.setFirstName(user.getFirstName());
		result.setLastName(user.getLastName());
		result.setDescription(user.getDescription());
		result.setPassword(user.getPassword());
		result.setConfPassword(user.getConfPassword());
		result.setMemberOf(user.getMemberOf());
		result.setNotMemberOf(user.getNotMemberOf());

		return result;
	}

	private ManagementGroupBean makeGroupBean(Group group) {
		ManagementGroupBean result = new ManagementGroupBean();

		result.setName(group.getName());
		result.setDescription(group.getDescription());
		result.setUserMembers(group.getUserMembers());
		result.setUserNonMemebers(group.getUserNonMemebers());
		// The group document stores roles as userRoles, while the bean exposes them as
		// assignedRoles.
		result.setAssignedRoles(group.getUserRoles());
		result.setAccountAdmin(group.isAccountAdmin());
		result.setNetworkAdmin(group.isNetworkAdmin());
		result.setCanRead(group.isCanRead());
		result.setCanWrite(group.isCanWrite());
		return result;

	}

	/**
	 * Both criteria must match in the same document, and the password is compared for exact
	 * equality with the stored value. The result is true when at least one user matches.
	 */
	public boolean checkCredentials(final String login, final String passwd) {
		boolean result = false;

		Query query = new Query();
		query.addCriteria(Criteria.where("login").is(login).andOperator(Criteria.where("password").is(passwd)));

		List<User> userList = mongoOperation.find(query, User.class, USER_COLLECTION);

		if (userList.size() > 0)
			result = true;

		return result;
	}

	/**
	 * If several documents share the login, the first one returned by the query is used, and the
	 * count is logged.
	 */
	protected User findUserByLogin(final String loginName) {
		User dbUser = null;
		Query query = new Query();
		query.addCriteria(Criteria.where("login").is(loginName));

		List<User> userList = mongoOperation.find(query, User.class, USER_COLLECTION);

		if (userList.size() > 0) {
			NGLogger.debug(logger, "findUserByLogin - Entries " + userList.size() + " for user " + loginName);
			dbUser = userList.get(0); // Get the first one.
		}
		return dbUser;
	}

	/**
	 * Only submits the user and group sync tasks and returns. The two may run concurrently on the
	 * pool, and exceptions raised inside them are handled in their own run method, never by this
	 * catch.
	 */
	public void updateMongoDbwithSecurityCollections() {
		NGLogger.debug(logger, "updateMongoDbwithSecurityCollections  <--");
		try {
			if (mongoOperation == null) {
				NGLogger.debug(logger, "UserManagementTask :mongoOperation null");
			}
			syncOv2DbUserInfo();
			syncOv2DbGroupInfo();
		} catch (Exception ex) {
			NGLogger.error(logger, " : updateMongoDbwithSecurityCollections", ex);
		}
		NGLogger.debug(logger, "updateMongoDbwithSecurityCollections  -->");
	}

	private void syncOv2DbUserInfo() {
		threadExecutor.execute(new SyncOVSecurityData(USER_COLLECTION));
	}

	private void syncOv2DbGroupInfo() {
		threadExecutor.execute(new SyncOVSecurityData(GROUP_COLLECTION));
	}

	private void syncOv2DbCurrentAuthServerInfo() {
		threadExecutor.execute(new SyncOVSecurityData(SYSTEMPREFERENCES_COLLECTION));
	}

	/**
	 * The upsert keyed on login creates the document when none matches, so this also adds new
	 * users. It always returns true, and an exception from the upsert propagates to the caller.
	 */
	public boolean updateUserToDb(ManagementUserBean userBean) {
		Query query = new Query();
		query.addCriteria(Criteria.where("login").is(userBean.getLogin()));

		Update update = new Update();
		update.set("firstName", userBean.getFirstName());
		update.set("password", userBean.getPassword());
		update.set("confPassword", userBean.getConfPassword());
		update.set("lastName", userBean.getLastName());
		update.set("description", userBean.getDescription());
		update.set("memberOf", userBean.getMemberOf());
		update.set("notMemberOf", userBean.getNotMemberOf());

		mongoOperation.upsert(query, update, USER_COLLECTION);

		return true;
	}

	/**
	 * Removes every document with this login and returns true whether or not any matched.
	 */
	public boolean deleteUserFromDb(ManagementUserBean userBean) {
		boolean result = false;

		Query query = new Query();
		query.addCriteria(Criteria.where("login").is(userBean.getLogin()));
		mongoOperation.remove(query, USER_COLLECTION);
		result = true;
		return result;
	}

	/**
	 * Upsert keyed on group name: it creates the group if absent and otherwise overwrites only the
	 * fields set below.
	 */
	public boolean updateGroupToDb(ManagementGroupBean groupBean) {

		Query query = new Query();
		query.addCriteria(Criteria.where("name").is(groupBean.getName()));

		Update update = new Update();

		update.set("description", groupBean.getDescription());
		update.set("userMembers", groupBean.getUserMembers());
		update.set("userNonMemebers", groupBean.getUserNonMemebers());
		update.set("accountAdmin", groupBean.isAccountAdmin());
		update.set("networkAdmin", groupBean.isNetworkAdmin());
		update.set("canWrite", groupBean.isCanWrite());
		update.set("canRead", groupBean.isCanRead());

		mongoOperation.upsert(query, update, GROUP_COLLECTION);
		return true;
	}

	/**
	 * Removes every group with this name and returns true regardless of how many matched.
	 */
	public boolean deleteGroupFromDb(ManagementGroupBean groupBean) {
		boolean result = false;

		Query query = new Query();
		query.addCriteria(Criteria.where("name").is(groupBean.getName()));
		mongoOperation.remove(query, GROUP_COLLECTION);
		result = true;
		return result;
	}

	/**
	 * Returns an empty list when the collection holds no users.
	 */
	public List<ManagementUserBean> getAllDBUsers() {
		List<ManagementUserBean> userList = new ArrayList<ManagementUserBean>();

		List<User> users = (List<User>) mongoOperation.findAll(User.class);

		for (User u : users) {
			userList.add(makeUserBean(u));
		}

		return userList;
	}

	public List<ManagementGroupBean> getAllDBGroups() {
		List<ManagementGroupBean> groupList = new ArrayList<ManagementGroupBean>();

		List<Group> groups = (List<Group>) mongoOperation.findAll(Group.class);

		for (Group g : groups) {
			groupList.add(makeGroupBean(g));
		}
		return groupList;
	}

	/**
	 * Returns null on any exception; the sync tasks treat null as a reason to skip the whole pass.
	 */
	private ManagementUserFetchResponseObject getOvUserInfo() {
		ManagementUserFetchResponseObject result = null;

		NGLogger.debug(logger, "UserManagementTask : getOvUserInfo");

		// Every internal sync uses the same fixed request arguments.
		ManagementUserFetchRequestObject request = new ManagementUserFetchRequestObject("internaluserrequest", "none");

		try {
			result = ovUserManagement.getManagementUsers(request);
		} catch (Exception e) {
			NGLogger.error(logger, "UserManagementTask : getOvUserInfo", e);
			e.printStackTrace();
		}

		return result;
	}

	private ManagementGroupFetchResponseObject getOvGroupInfo() {
		ManagementGroupFetchResponseObject result = null;

		NGLogger.debug(logger, "UserManagementTask : getOvGroupInfo");

		ManagementGroupFetchRequestObject request = new ManagementGroupFetchRequestObject("internalgrouprequest","none");

		try {
			result = ovUserManagement.getManagementGroups(request);
		} catch (Exception e) {
			NGLogger.error(logger, "UserManagementTask : getOvGroupInfo", e);
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds new User documents in the same order as the beans. The raw Collection return lets
	 * callers cast it to List<User> or pass it straight to insertCollection.
	 */
	private Collection createUserObjects(List<ManagementUserBean> users) {
		List<User> userList = new ArrayList<User>();

		for (ManagementUserBean usr : users) {
			User dbUser = new User();
			dbUser.setLogin(usr.getLogin());
			dbUser.setFirstName(usr.getFirstName());
			dbUser.setLastName(usr.getLastName());
			dbUser.setDescription(usr.getDescription());
			dbUser.setConfPassword(usr.getConfPassword());
			dbUser.setPassword(usr.getPassword());
			dbUser.setMemberOf(usr.getMemberOf());
			dbUser.setNotMemberOf(usr.getNotMemberOf());

			userList.add(dbUser);
		}

		return userList;
	}

	/**
	 * Maps the bean's assignedRoles onto the document's userRoles and copies the remaining fields
	 * one to one.
	 */
	private Collection createGroupObjects(List<ManagementGroupBean> groups) {
		List<Group> groupList = new ArrayList<Group>();
		for (ManagementGroupBean grp : groups) {
			Group dbGrp = new Group();
			dbGrp.setName(grp.getName());
			dbGrp.setDescription(grp.getDescription());
			dbGrp.setUserMembers(grp.getUserMembers());
			dbGrp.setUserRoles(grp.getAssignedRoles());
			dbGrp.setUserNonMemebers(grp.getUserNonMemebers());
			dbGrp.setAccountAdmin(grp.isAccountAdmin());
			dbGrp.setCanRead(grp.isCanRead());
			dbGrp.setCanWrite(grp.isCanWrite());
			dbGrp.setNetworkAdmin(grp.isNetworkAdmin());

			groupList.add(dbGrp);
		}
		return groupList;
	}

	/**
	 * Returns true when the driver hands back a collection handle. resetCollection ignores this
	 * result.
	 */
	private boolean createCollection(String collectionName) {
		boolean ret = false;
		DBCollection coll = mongoOperation.createCollection(collectionName);
		if (coll != null) {
			ret = true;
		}
		return ret;

	}

	private void deleteCollection(String collectionName) {
		mongoOperation.dropCollection(collectionName);
	}

	/**
	 * Any existing documents are discarded by the drop before the empty collection is created
	 * again.
	 */
	private void resetCollection(String collectionName) {
		if (mongoOperation.collectionExists(collectionName)) {
			deleteCollection(collectionName);
		}
		createCollection(collectionName);
	}

	/**
	 * One bulk insert of every element into the named collection.
	 */
	private void insertCollection(Collection<?> coll, String collectionName) {
		mongoOperation.insert(coll, collectionName);
	}

	/**
	 * Upserts one group at a time. An exception stops the remaining items, while groups upserted
	 * before it stay written.
	 */
	private void updateUserGroups(List<ManagementGroupBean> groupList, String collectionName) {

		try {
			for (ManagementGroupBean userGroup : groupList) {
				Query query = new Query();
				query.addCriteria(Criteria.where("name").is(userGroup.getName()));

				Update update = new Update();

				update.set("description", userGroup.getDescription());
				update.set("userMembers", userGroup.getUserMembers());
				update.set("userNonMemebers", userGroup.getUserNonMemebers());
				update.set("accountAdmin", userGroup.isAccountAdmin());
				update.set("networkAdmin", userGroup.isNetworkAdmin());
				update.set("canWrite", userGroup.isCanWrite());
				update.set("canRead", userGroup.isCanRead());

				mongoOperation.upsert(query, update, collectionName);
			}
		} catch (Exception ex) {
			NGLogger.error(logger, "failed to update usergroup info during sync", ex);
			ex.printStackTrace();
		}
	}

	/**
	 * Same per-item upsert keyed on login: an exception stops the rest of the list, and earlier
	 * writes remain.
	 */
	private void updateUsers(List<ManagementUserBean> userList, String collectionName) {

		try {
			for (ManagementUserBean user : userList) {
				Query query = new Query();
				query.addCriteria(Criteria.where("login").is(user.getLogin()));
				Update update = new Update();

				update.set("password", user.getPassword());
				update.set("confPassword", user.getConfPassword());
				update.set("firstName", user.getFirstName());
				update.set("lastName", user.getLastName());
				update.set("description", user.getDescription());
				update.set("memberOf", user.getMemberOf());
				update.set("notMemberOf", user.getNotMemberOf());
				mongoOperation.upsert(query, update, collectionName);
			}
		} catch (Exception ex) {
			NGLogger.error(logger, "failed to update user info during sync", ex);
			ex.printStackTrace();
		}
	}
	
	/**
	 * With no stored document, a new one is built with creation and modification dates and a fixed
	 * lastUpdatedBy value. With a stored one whose server name already equals the OV value, it
	 * returns without writing. Otherwise save() writes the document to collectionName, inserting
	 * it when new and replacing the stored one by id.
	 */
	private void updateCurrentSystemAuthenServer(SystemPreferences authServerFromDB, String authServerNameFromOV, String collectionName) {

		try {
			SystemPreferences authServer = authServerFromDB;
			if(authServer == null) {
				authServer = new SystemPreferences();
				authServer.setCreateDate(new Date());
				authServer.setModifiedDate(new Date());
				authServer.setLastUpdatedBy("ovClientUser");
			} else {
				//already exist in DB. If there is no change in current auth server, return.
				if(authServer.getCurrentAuthServer().equals(authServerNameFromOV)) {
					return;
				}
			}
			authServer.setCurrentAuthServer(authServerNameFromOV);
			
			mongoOperation.save(authServer, collectionName);
			
		} catch (Exception ex) {
			NGLogger.error(logger, "failed to update systempreferences info during sync", ex);
			ex.printStackTrace();
		}
	}
}
