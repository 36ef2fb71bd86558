/*
 * Sends authentication server requests through OVClientTestSupport on one queue, in an order the
 * assertions depend on. Two RADIUS servers and one LDAP server are created first. A RADIUS fetch
 * must then return just the two RADIUS servers, and deleting a RADIUS server never created must
 * come back as a fault. Each request is a map of fields converted by ObjectIdMapper into the
 * request class.
 */
package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.AuthServerOpResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.AuthenticationServerBean;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.LdapAuthServerOpRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.authserver.beans.RadAuthServerOpRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.OVFaultResponse;

/** Authentication servers: NG creates servers on the OV server, lists them back, and deletes one OV doesn't hold. */
public class AuthServerJobTest {

	private static final String QUEUE = "OVAuthServerServiceQueue";

	@Test
	public void createsListsAndRefusesUnknownServer() throws Exception {
		send(RadAuthServerOpRequestObject.class, "RADIUS", "REQUEST_CREATE", "radAuthServer", server("rad-a", "10.1.1.1"));
		send(RadAuthServerOpRequestObject.class, "RADIUS", "REQUEST_CREATE", "radAuthServer", server("rad-b", "10.1.1.2"));
		// The LDAP server is created so that the assertion below shows the fetch filters by server
		// type.
		send(LdapAuthServerOpRequestObject.class, "LDAP", "REQUEST_CREATE", "ldapAuthServer", server("ldap-a", "10.2.2.2"));

		// A fetch carries no server, so the radAuthServer field is put as null.
		AuthServerOpResponseObject list = (AuthServerOpResponseObject) send(RadAuthServerOpRequestObject.class, "RADIUS",
				"REQUEST_FETCH", "radAuthServer", null);
		List<String> servers = new ArrayList<String>();
		for (AuthenticationServerBean s : list.getOvResponseObject()) {
			servers.add(s.getName() + "@" + s.getIpAddress());
		}
		assertTrue(list.getSuccess());
		assertEquals("[rad-a@10.1.1.1, rad-b@10.1.1.2]", servers.toString());

		Object fault = send(RadAuthServerOpRequestObject.class, "RADIUS", "REQUEST_DELETE", "radAuthServer",
				server("rad-x", "10.1.1.9"));
		// The cast throws ClassCastException, failing the test, if the delete is answered with
		// anything but a fault.
		assertEquals("AuthServerService.Processing.Failed", ((OVFaultResponse) fault).getErrorKey());
		assertTrue(((OVFaultResponse) fault).getErrorDescription(),
				((OVFaultResponse) fault).getErrorDescription().contains("rad-x does not exist"));
	}

	private static Map<String, Object> server(String name, String ip) {
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("name", name);
		s.put("ipAddress", ip);
		return s;
	}

	/** The request as an NG service sends it: its fields (the beans have no setters) filled from a map. */
	private static Object send(Class<?> type, String serverType, String op, String field, Object server) throws Exception {
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		// The id joins the operation and type, e.g. REQUEST_CREATE-RADIUS, so both RADIUS creates
		// share one id.
		fields.put("uniqueRequestId", op + "-" + serverType);
		fields.put("serverType", serverType);
		fields.put("request", op);
		fields.put(field, server);
		return OVClientTestSupport.request(QUEUE, new ObjectIdMapper().convertValue(fields, type));
	}
}
