package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import com.lorrero.ov.ngnms.datapond.standin.DataPondStandIn;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.domain.model.usermgmt.Group;
import com.lorrero.ov.ngnms.domain.model.usermgmt.PermissionsEnum;
import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;
import com.lorrero.ov.ngnms.multitenancy.datapond.service.DataPondServiceFactory;
import com.lorrero.ov.ngnms.services.ovclient.sbi.usermgmt.UserManagement;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupBean;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementGroupUpdateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementSingleUserFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementSingleUserFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementSyncOvToMongoRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserBean;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserCredentialRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserCredentialResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserListUpdateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.ManagementUserUpdateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.OVFeatureListForUserRequest;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.OVFeatureListForUserResponse;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleCreateRequest;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleGetRequest;
import com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans.UserRoleResponse;
import com.lorrero.ov.ngnms.util.EncryptionUtils;
import com.sun.net.httpserver.HttpServer;

/**
 * User management as the NG services drive it over ovclient's user management queue: users and a group are created
 * in the OV server's security view, two users are deleted with one list update, the users are fetched back, copied
 * to Mongo, and a user's credentials are checked against Mongo; a role with a permission is stored and read back;
 * the datapond profile's user management reads a user and its role from the data pond stand-in.
 */
public class UserManagementJobTest {

	/**
	 * Every request of this class goes to this one queue; send passes it to
	 * OVClientTestSupport.request.
	 */
	private static final String QUEUE = "OVUserMgmtServiceQueue";
	/**
	 * Turns the LinkedHashMaps built by map into request beans with convertValue, so tests set
	 * fields by their JSON names rather than through setters.
	 */
	private static final ObjectIdMapper JSON = new ObjectIdMapper();

	@BeforeClass
	public static void useEncryptionKey() {
		// The system property is read with the environment variable NGNMS_ENCRYPTION_KEY as its
		// default, so the test key is set only when neither one gives a value; a key supplied from
		// outside wins.
		if (System.getProperty("ngnms.encryption.key", System.getenv("NGNMS_ENCRYPTION_KEY")) == null) {
			System.setProperty("ngnms.encryption.key", "usermgmt-test"); // the NG platform's secret
		}
	}

	@Test
	public void createsDeletesFetchesAndChecksUsers() throws Exception {
		// The group is created before the users, whose memberOf lists name Operators.
		send(ManagementGroupUpdateRequestObject.class, "REQUEST_CREATE", "group",
				map("name", "Operators", "userMembers", Collections.emptyList()));
		// Through user(), "bob" becomes firstName "Bob", password "bob-secret", memberOf
		// [Operators].
		for (String login : Arrays.asList("alice", "bob", "carol")) {
			send(ManagementUserUpdateRequestObject.class, "REQUEST_CREATE", "user", user(login));
		}
		// One REQUEST_DELETE carries both logins in userList, so of these three users only bob
		// should be left.
		send(ManagementUserListUpdateRequestObject.class, "REQUEST_DELETE", "userList",
				Arrays.asList(user("alice"), user("carol")));

		// A null request type puts a null "request" field in the JSON; a fetch needs no other
		// fields.
		ManagementUserFetchResponseObject users = (ManagementUserFetchResponseObject) send(
				ManagementUserFetchRequestObject.class, null);
		// Indexing by login keeps the assertions independent of the order of getUsersList.
		Map<String, ManagementUserBean> byLogin = new HashMap<String, ManagementUserBean>();
		for (ManagementUserBean user : users.getUsersList()) {
			byLogin.put(user.getLogin(), user);
		}
		assertFalse(byLogin.containsKey("alice") || byLogin.containsKey("carol"));
		assertEquals("Bob", byLogin.get("bob").getFirstName());
		assertEquals(Collections.singletonList("Operators"), byLogin.get("bob").getMemberOf());
		// The loop keeps the members of the last group named Operators; if there is no such group,
		// operators stays null and the assertion fails.
		List<String> operators = null; // membership shows from the groups view too
		for (ManagementGroupBean group : ((ManagementGroupFetchResponseObject) send(
				ManagementGroupFetchRequestObject.class, null)).getGroupsList()) {
			operators = "Operators".equals(group.getName()) ? group.getUserMembers() : operators;
		}
		assertEquals(Collections.singletonList("bob"), operators);

		// The sync answers before the copy is done, so bob is polled for until a
		// ManagementSingleUserFetchResponseObject comes back; any other answer type counts as not
		// yet stored.
		send(ManagementSyncOvToMongoRequestObject.class, null);
		ManagementUserBean stored = null;
		for (int i = 0; i < 50 && stored == null; i++) {
			Thread.sleep(200);
			Object answer = send(ManagementSingleUserFetchRequestObject.class, null, "userLogin", "bob");
			if (answer instanceof ManagementSingleUserFetchResponseObject) {
				stored = ((ManagementSingleUserFetchResponseObject) answer).getUser();
			}
		}
		// If every try timed out, stored is still null and this line throws NullPointerException
		// rather than failing the assertion.
		assertEquals("Bob", stored.getFirstName());
		// The password goes out encrypted with EncryptionUtils.encrypt; the same login with a
		// different password must give false.
		assertTrue(checkCredential("bob", EncryptionUtils.encrypt("bob-secret")));
		assertFalse(checkCredential("bob", EncryptionUtils.encrypt("wrong")));
	}

	@Test
	public void storesAndReadsARoleWithAPermission() throws Exception {
		// The role has one feature, "audit", with access list ["READ"]; the read-back compares it
		// with PermissionsEnum.READ, so the string has to come back as that constant.
		send(UserRoleCreateRequest.class, null, "userRoleVO", map("roleName", "Auditor", "accessibleMaps",
				Collections.emptyList(), "featureAccessList",
				Collections.singletonList(map("feature", "audit", "accessList", Collections.singletonList("READ")))));
		UserRoleResponse answer = (UserRoleResponse) send(UserRoleGetRequest.class, null, "roleName", "Auditor");
		assertEquals(Collections.singletonList(PermissionsEnum.READ),
				answer.getUserRole().getFeatureAccessList().get(0).getAccessList());
	}

	@Test
	public void resyncAppliesWhatChangedInOvAndKeepsTheGroupRoles() throws Exception {
		send(ManagementGroupUpdateRequestObject.class, "REQUEST_CREATE", "group",
				map("name", "Auditors", "userMembers", Collections.emptyList()));
		// The same mutable map is reused for the edit: its password and memberOf are changed and
		// it is sent again.
		Map<String, Object> frank = map("login", "frank", "firstName", "Frank", "password", "frank-secret",
				"memberOf", Collections.emptyList());
		send(ManagementUserUpdateRequestObject.class, "REQUEST_CREATE", "user", frank);
		send(ManagementSyncOvToMongoRequestObject.class, null);
		// Mongo is read directly through ovclient's own context, bypassing the request queue.
		NGMongoOperations mongo = OVClient.context.getBean(NGMongoOperations.class);
		Query auditors = new Query(Criteria.where("name").is("Auditors"));
		// Waits until both the Auditors group is in Mongo and frank's first password is accepted,
		// up to 50 tries at 200 ms.
		for (int i = 0; i < 50 && (mongo.findOne(auditors, Group.class) == null
				|| !checkCredential("frank", EncryptionUtils.encrypt("frank-secret"))); i++) {
			Thread.sleep(200);
		}
		// If the wait timed out this can be null, and setUserRoles then throws
		// NullPointerException.
		Group group = mongo.findOne(auditors, Group.class);
		group.setUserRoles(Arrays.asList("Auditor")); // NG's roles for the group, kept only in Mongo
		mongo.save(group);

		frank.put("password", "frank-new"); // changed in OV, then resynced
		frank.put("memberOf", Collections.singletonList("Auditors"));
		// REQUEST_EDIT with the same login; the next sync must carry the new password and the
		// membership into Mongo.
		send(ManagementUserUpdateRequestObject.class, "REQUEST_EDIT", "user", frank);
		send(ManagementSyncOvToMongoRequestObject.class, null);
		// The loop ends only once both changes show: the new password is accepted and the Mongo
		// group lists frank.
		for (int i = 0; i < 50 && !(checkCredential("frank", EncryptionUtils.encrypt("frank-new"))
				&& mongo.findOne(auditors, Group.class).getUserMembers().contains("frank")); i++) {
			Thread.sleep(200);
		}
		assertTrue(checkCredential("frank", EncryptionUtils.encrypt("frank-new")));
		// Members must be exactly [frank]; the roles saved above must survive the sync that
		// rewrote membership.
		assertEquals(Collections.singletonList("frank"), mongo.findOne(auditors, Group.class).getUserMembers());
		assertEquals(Arrays.asList("Auditor"), mongo.findOne(auditors, Group.class).getUserRoles());
	}

	@Test
	public void dataPondProfileReadsUsersAndRolesFromTheDataPond() throws Exception {
		OVClientTestSupport.start();
		// Port 0 lets the system choose a free port; the real one is read back to build the URL.
		HttpServer standIn = DataPondStandIn.start("http://127.0.0.1:0/datapond", "ovclient", "pond-secret");
		String url = "http://127.0.0.1:" + standIn.getAddress().getPort() + "/datapond";
		// These are set before dataPondUserManagement builds its context.
		System.setProperty("datapond.serverUrl", url);
		System.setProperty("datapond.username", "ovclient");
		System.setProperty("datapond.password", "pond-secret");
		// The pond is seeded directly: two users and one role stored under ids u1, u2 and r1.
		DataPondServiceFactory dataPond = new DataPondServiceFactory(url, "ovclient", "pond-secret");
		dataPond.put("user", "u1", map("login", "dave", "firstName", "Dave"), Map.class);
		dataPond.put("user", "u2", map("login", "erin", "firstName", "Erin"), Map.class);
		dataPond.put("userRoles", "r1", map("roleName", "Operator", "accessibleMaps", Arrays.asList("Campus")), Map.class);
		Group group = new Group(); // the user groups stay in Mongo
		group.setName("Operations");
		group.setUserMembers(Arrays.asList("dave"));
		group.setUserRoles(Arrays.asList("Operator"));
		// The group ties dave to the role Operator, whose accessibleMaps, [Campus], the answer
		// must carry.
		OVClient.context.getBean(NGMongoOperations.class).insert(group);

		OVFeatureListForUserResponse answer = dataPondUserManagement().getOVFeatureListForUser(
				JSON.convertValue(map("uniqueRequestId", "datapond", "userName", "dave"), OVFeatureListForUserRequest.class));
		assertEquals("Dave", answer.getOvUser().getFirstName());
		assertEquals(Arrays.asList("Campus"), answer.getUserRole().getAccessibleMaps());
		// stop(0) closes the server without waiting for open exchanges to finish.
		standIn.stop(0);
	}

	/**
	 * The datapond profile's beans of ovclientContext.xml (with its placeholder configurers), annotation-configured,
	 * in a context over the one ovclient started.
	 */
	private static UserManagement dataPondUserManagement() {
		// This context only loads the definitions under the datapond profile and is never
		// refreshed, so none of its beans are created.
		GenericXmlApplicationContext definitions = new GenericXmlApplicationContext();
		definitions.getEnvironment().setActiveProfiles("datapond");
		definitions.load("ovclientContext.xml");
		GenericXmlApplicationContext profile = new GenericXmlApplicationContext();
		// With ovclient's context as parent, beans that are not copied, such as NGMongoOperations,
		// resolve from the running ovclient.
		profile.setParent(OVClient.context);
		for (String name : definitions.getBeanDefinitionNames()) {
			BeanDefinition definition = definitions.getBeanDefinition(name);
			// Copies the three named beans plus every bean whose class name ends with
			// PlaceholderConfigurer; String.valueOf turns a null class name into "null", so
			// endsWith cannot throw.
			if (Arrays.asList("dataPondServiceFactory", "userManagementDbOperations", "userManagement").contains(name)
					|| String.valueOf(definition.getBeanClassName()).endsWith("PlaceholderConfigurer")) {
				profile.registerBeanDefinition(name, definition);
			}
		}
		// Registering bean definitions does not add the annotation processors, so the copied
		// beans' annotations are handled only because of this call.
		AnnotationConfigUtils.registerAnnotationConfigProcessors(profile);
		// Refresh instantiates the copied beans, with their placeholders resolved.
		profile.refresh();
		return profile.getBean("userManagement", UserManagement.class);
	}

	private static boolean checkCredential(String login, String passwd) throws Exception {
		return ((ManagementUserCredentialResponseObject) send(ManagementUserCredentialRequestObject.class, null,
				"login", login, "passwd", passwd)).getSuccess();
	}

	/**
	 * For example "alice" gives firstName "Alice" and password "alice-secret"; an empty login
	 * throws StringIndexOutOfBoundsException at charAt(0).
	 */
	private static Map<String, Object> user(String login) {
		return map("login", login, "firstName", Character.toUpperCase(login.charAt(0)) + login.substring(1),
				"password", login + "-secret", "memberOf", Collections.singletonList("Operators"));
	}

	/**
	 * Reads the arguments as key, value pairs and keeps their order; an odd count throws
	 * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
	 * key keeps its last value.
	 */
	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** Sends a request made as its JSON (request type and the given fields) and returns the answer. */
	private static Object send(Class<?> type, String requestType, Object... fields) throws Exception {
		Map<String, Object> json = map(fields);
		// These are put after the fields, so they override any given uniqueRequestId or request;
		// the id is the class's simple name, e.g. "ManagementUserFetchRequestObject".
		json.put("uniqueRequestId", type.getSimpleName());
		json.put("request", requestType);
		return OVClientTestSupport.request(QUEUE, JSON.convertValue(json, type));
	}
}
