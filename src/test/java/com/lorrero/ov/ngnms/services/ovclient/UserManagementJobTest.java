package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;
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

/**
 * User management as the NG services drive it over ovclient's user management queue: users and a group are created
 * in the OV server's security view, two users are deleted with one list update, the users are fetched back, copied
 * to Mongo, and a user's credentials are checked against Mongo.
 */
public class UserManagementJobTest {

	private static final String QUEUE = "OVUserMgmtServiceQueue";
	private static final ObjectIdMapper JSON = new ObjectIdMapper();

	@Test
	public void createsDeletesFetchesAndChecksUsers() throws Exception {
		if (System.getProperty("ngnms.encryption.key", System.getenv("NGNMS_ENCRYPTION_KEY")) == null) {
			System.setProperty("ngnms.encryption.key", "usermgmt-test"); // the NG platform's secret
		}
		send(ManagementGroupUpdateRequestObject.class, "REQUEST_CREATE", "group",
				map("name", "Operators", "userMembers", Collections.emptyList()));
		for (String login : Arrays.asList("alice", "bob", "carol")) {
			send(ManagementUserUpdateRequestObject.class, "REQUEST_CREATE", "user", user(login));
		}
		send(ManagementUserListUpdateRequestObject.class, "REQUEST_DELETE", "userList",
				Arrays.asList(user("alice"), user("carol")));

		ManagementUserFetchResponseObject users = (ManagementUserFetchResponseObject) send(
				ManagementUserFetchRequestObject.class, null);
		Map<String, ManagementUserBean> byLogin = new HashMap<String, ManagementUserBean>();
		for (ManagementUserBean user : users.getUsersList()) {
			byLogin.put(user.getLogin(), user);
		}
		assertFalse(byLogin.containsKey("alice") || byLogin.containsKey("carol"));
		assertEquals("Bob", byLogin.get("bob").getFirstName());
		assertEquals(Collections.singletonList("Operators"), byLogin.get("bob").getMemberOf());

		send(ManagementSyncOvToMongoRequestObject.class, null);
		ManagementUserBean stored = null;
		for (int i = 0; i < 50 && stored == null; i++) {
			Thread.sleep(200);
			Object answer = send(ManagementSingleUserFetchRequestObject.class, null, "userLogin", "bob");
			if (answer instanceof ManagementSingleUserFetchResponseObject) {
				stored = ((ManagementSingleUserFetchResponseObject) answer).getUser();
			}
		}
		assertEquals("Bob", stored.getFirstName());
		assertTrue(checkCredential("bob", stored.getPassword()));
		assertFalse(checkCredential("bob", "wrong"));
	}

	private static boolean checkCredential(String login, String passwd) throws Exception {
		return ((ManagementUserCredentialResponseObject) send(ManagementUserCredentialRequestObject.class, null,
				"login", login, "passwd", passwd)).getSuccess();
	}

	private static Map<String, Object> user(String login) {
		return map("login", login, "firstName", Character.toUpperCase(login.charAt(0)) + login.substring(1),
				"password", login + "-secret", "memberOf", Collections.singletonList("Operators"));
	}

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
		json.put("uniqueRequestId", type.getSimpleName());
		json.put("request", requestType);
		return OVClientTestSupport.request(QUEUE, JSON.convertValue(json, type));
	}
}
