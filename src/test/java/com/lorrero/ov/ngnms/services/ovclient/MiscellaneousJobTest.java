package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.CoreServerGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ServerPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ServerPreferencesResponseObject;

/**
 * Miscellaneous requests: the core server preferences (RMI port range) are written to the OV server's system
 * preferences and MongoDB, then read back into the answer; a range the code refuses answers with status 1.
 */
public class MiscellaneousJobTest {

	private static final String QUEUE = "OVMiscellaneousServiceQueue";

	@Test
	public void coreServerPreferences() throws Exception {
		ServerPreferencesResponseObject answer = send(true, 4000, 4150);
		assertEquals(0, answer.getStatus());
		assertEquals(Boolean.TRUE, answer.getConfig().getUseRMIPortRange());
		assertEquals(Integer.valueOf(4000), answer.getConfig().getRmiPortRangeStart());
		assertEquals(Integer.valueOf(4150), answer.getConfig().getRmiPortRangeEnd());

		// error path: the range must start at 1025 or above
		answer = send(true, 1000, 1200);
		// A refused range answers with status 1 and no config at all, not the rejected values.
		assertEquals(1, answer.getStatus());
		assertNull(answer.getConfig());
	}

	/**
	 * Builds a request with the given RMI port range and returns the answer cast to
	 * ServerPreferencesResponseObject; any other answer type fails the cast.
	 */
	private static ServerPreferencesResponseObject send(boolean useRange, int start, int end) throws Exception {
		CoreServerGlobalConfigBean config = new CoreServerGlobalConfigBean();
		config.setUseRMIPortRange(useRange);
		config.setRmiPortRangeStart(start);
		config.setRmiPortRangeEnd(end);
		ServerPreferencesRequestObject request = new ServerPreferencesRequestObject();
		// The id carries the range start, so the two requests in the test get different ids:
		// misc-4000 and misc-1000.
		request.setUniqueRequestId("misc-" + start);
		request.setConfig(config);
		return (ServerPreferencesResponseObject) OVClientTestSupport.request(QUEUE, request);
	}
}
