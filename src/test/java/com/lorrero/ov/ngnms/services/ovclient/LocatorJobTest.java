/*
 * Exercises the locator queue with a multi-part protocol: request sends a body, expects a start
 * flag, then pulls parts until an end flag. The first test writes a temporary entries file and
 * points the ov.locator.entries property at it. It also lists both switches in discovery and seeds
 * endpoint rows in a PostgreSQL database, all before the poll request; browsing and searching
 * follow once the poll has completed. The second test gives the WMA service a client file on the
 * same broker and checks the extra parts of a live search. Endpoint rows with the test MACs are
 * removed before insertion and again after the class.
 */
package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Test;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.lorrero.ov.ngnms.domain.model.byod.Clearpass;
import com.lorrero.ov.ngnms.domain.repositories.ClearpassRepository;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendSyncReceive;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.services.ovclient.beans.HcSlotPort;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorArpWMAResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorBrowseRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorEndStationRequest;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorFwdHAMResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorFwdResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorSearchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorStartPollRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.NetForwardObject;
import com.lorrero.ov.ngnms.util.EncryptionUtils;
import com.lorrero.ov.ngnms.wma.standin.WmaServiceStandIn;

/**
 * Locator: the OV locator learns the end stations of two switches from its entries file when polling starts; an NG
 * service browses a port of each switch and searches end stations by IP and by MAC address, getting their switch and
 * port with their ClearPass endpoint data in a multi-part answer; an address not in the file is not found and a value
 * that is no IP address is refused. A live search also gets the wireless clients that the WMA (and HAM) stand-in reports.
 */
public class LocatorJobTest {

	/** The ClearPass endpoint database (src/main/resources/clearpass.sql, made by .ci/run). */
	private static final String CP_HOST = System.getProperty("clearpass.host", "127.0.0.1");
	/**
	 * Each connection setting comes from a system property with a local default, so a run can
	 * point at another database. The same values build the JDBC URL and the server string expected
	 * in each station's endpoint data.
	 */
	private static final int CP_PORT = Integer.getInteger("clearpass.port", 5432);
	private static final String CP_DB = System.getProperty("clearpass.db", "clearpass");
	private static final String CP_USER = System.getProperty("clearpass.user", "clearpass");
	private static final String CP_PASSWORD = System.getProperty("clearpass.password", "clearpass");
	/** The endpoint rows the test inserts and removes (MACs of its own, beside the users' rows). */
	private static final String[] MACS = { "0a0001000011", "0a0001000012", "0a0001000021", "0a0001000022" };

	/**
	 * One provider serves every request of this class; each requester built from it is removed
	 * again in request's finally block.
	 */
	private static final JmsRequesterProvider REQUESTERS = new JmsRequesterProvider();

	@Test
	public void learnsTheEntriesFileWhenPollingThenBrowsesAndSearches() throws Exception {
		// Starts ovclient once per JVM; later calls return at once, so both tests can call it
		// whatever their order.
		OVClientTestSupport.start();
		// the switches' forwarding and ARP tables: switch, ifIndex (1005: slot 1 port 5), MAC, IP, VLAN
		Path entries = Files.createTempFile("locator-entries", ".txt");
		Files.write(entries, Arrays.asList("# switch ifIndex MAC IP VLAN",
				"127.0.0.31 1005 0a0001:000011 198.51.100.11 10", "127.0.0.31 1006 0a0001:000012 198.51.100.12 10",
				"127.0.0.32 2003 0a0001:000021 198.51.100.21 20", "127.0.0.32 2004 0a0001:000022 198.51.100.22 20"));
		// The property and the discovery items are both in place before the poll request is sent.
		System.setProperty("ov.locator.entries", entries.toString());
		for (String switchIp : Arrays.asList("127.0.0.31", "127.0.0.32")) {
			ServiceFactory.instance().getDiscoveryOperations().addDiscoveryItem(new DiscoveryListItem(switchIp));
		}
		// Endpoint rows must exist before the answers are built, since each station is checked for
		// a hostname of host- plus its colon-free MAC.
		addClearpassEndpoints();

		LocatorStartPollRequestObject poll = new LocatorStartPollRequestObject();
		poll.setUniqueRequestId("poll-1");
		poll.setSessionKey("ng-session");
		List<Object> parts = request(poll);
		// Only the last part of the poll answer is checked; any earlier parts are ignored.
		assertEquals("Polling completed", ((LocatorResponseObject) parts.get(parts.size() - 1)).getOvResponseObject());

		LocatorBrowseRequestObject browse = new LocatorBrowseRequestObject();
		browse.setUniqueRequestId("browse-1");
		browse.setSessionKey("ng-session");
		// One end-station request per switch, each with a single slot/port pair; ports fixes the
		// chassis at 1.
		browse.setEndStations(new LocatorEndStationRequest[] { ports("127.0.0.31", 1, 5), ports("127.0.0.32", 2, 3) });
		parts = request(browse);
		// Three parts are expected: a start message, one forwarding list holding both stations in
		// the order the switches were asked, and a closing message with its final flag set.
		assertEquals(3, parts.size());
		assertEquals("Start search operation", ((LocatorResponseObject) parts.get(0)).getMessage());
		List<NetForwardObject> found = ((LocatorFwdResponseObject) parts.get(1)).getNetForwardList();
		assertEquals(2, found.size());
		assertStation(found.get(0), "127.0.0.31", "1/5", "198.51.100.11", "0a0001:000011");
		assertStation(found.get(1), "127.0.0.32", "2/3", "198.51.100.21", "0a0001:000021");
		LocatorResponseObject end = (LocatorResponseObject) parts.get(2);
		assertEquals("Search completed", end.getOvResponseObject());
		assertTrue(end.getFinalResponse());

		// History searches by IP and by MAC each return one station from the entries file. The
		// third search uses an address that is absent from the file and yields no forwarding
		// entries.
		assertStation(search("IP Address", "198.51.100.22").get(0), "127.0.0.32", "2/4", "198.51.100.22", "0a0001:000022");
		assertStation(search("MAC Address", "0a0001:000012").get(0), "127.0.0.31", "1/6", "198.51.100.12", "0a0001:000012");
		assertTrue(search("IP Address", "198.51.100.99").isEmpty());

		// This uses the same flag pair as the live search in the other test, the reverse of the
		// search helper's. An octet of 300 fails IP validation, so the answer holds a single
		// message part that is already final.
		parts = request(new LocatorSearchRequestObject("IP Address", "198.51.100.300", false, true, "search-1",
				"ng-session"));
		assertEquals(1, parts.size());
		assertEquals("Invalid IP Address: 198.51.100.300", ((LocatorResponseObject) parts.get(0)).getMessage());
		assertTrue(((LocatorResponseObject) parts.get(0)).getFinalResponse());
	}

	@Test
	public void liveSearchAlsoFindsTheWirelessClientsOfWma() throws Exception {
		OVClientTestSupport.start();
		// what the WMA service reports: a client of an AP, authenticated (as HAM knows) as alice
		Path wma = Files.createTempFile("wma", ".txt");
		Files.write(wma, Arrays.asList("client 192.0.2.50 00:e0:b1:00:00:50 ap-lobby 0a:00:00:00:00:31 198.51.100.31 30 alice"));
		// wma.file is set before the WMA service starts on the test broker, so the service reports
		// the client line written here.
		System.setProperty("wma.file", wma.toString());
		WmaServiceStandIn.start(OVClientTestSupport.TRANSPORT_URI);

		// The searched IP is the one on the client line. WMA data arrives in a
		// LocatorArpWMAResponseObject part and HAM data in a LocatorFwdHAMResponseObject part, and
		// each is read through its toString form.
		List<Object> parts = request(new LocatorSearchRequestObject("IP Address", "198.51.100.31", false, true,
				"search-live", "ng-session"));
		String arp = null;
		String fwd = null;
		for (Object part : parts) {
			if (part instanceof LocatorArpWMAResponseObject) {
				arp = ((LocatorResponseObject) part).getOvResponseObject().toString();
			} else if (part instanceof LocatorFwdHAMResponseObject) {
				fwd = ((LocatorResponseObject) part).getOvResponseObject().toString();
			}
		}
		// The checks match field=value substrings of the toString output, so they rely on that
		// format.
		assertTrue(arp, arp.contains("ipAddress=198.51.100.31") && arp.contains("deviceIpAddress=192.0.2.50"));
		assertTrue(fwd, fwd.contains("switchIpAddress=192.0.2.50") && fwd.contains("vlanId=30")
				&& fwd.contains("clearpassUserName=alice"));
	}

	/** The forwarding entries a history search of the OV locator finds. */
	private static List<NetForwardObject> search(String type, String value) throws Exception {
		// Entries from every forwarding part are merged and other parts are skipped, so an unknown
		// address gives an empty list rather than an error.
		List<NetForwardObject> found = new ArrayList<NetForwardObject>();
		// The request id embeds the searched value, which keeps ids distinct across the searches.
		for (Object part : request(new LocatorSearchRequestObject(type, value, true, false, "search-" + value, "ng-session"))) {
			if (part instanceof LocatorFwdResponseObject) {
				found.addAll(((LocatorFwdResponseObject) part).getNetForwardList());
			}
		}
		return found;
	}

	private static void assertStation(NetForwardObject nf, String switchIp, String slotPort, String ip, String mac) {
		assertEquals(switchIp, nf.getSwitchIpAddress());
		assertEquals(slotPort, nf.getSlotPortStr());
		assertEquals(ip, nf.getIpAddress());
		assertEquals(mac, nf.getMacAddress());
		// Matches the rows addClearpassEndpoints inserts: 0a0001:000011 is expected as
		// host-0a0001000011.
		assertEquals("host-" + mac.replace(":", ""), nf.getClearpassHostName());
		// The expected server string is the stored server name with the database host in
		// parentheses.
		assertEquals("ClearPass(" + CP_HOST + ")", nf.getClearpassServer());
	}

	/** The ClearPass server as NG stores it, and its endpoint rows. */
	private static void addClearpassEndpoints() throws Exception {
		// The server record is saved through the repository bean of the running ovclient context,
		// with its password passed through EncryptionUtils.encrypt.
		Clearpass cp = new Clearpass();
		cp.setServerName("ClearPass");
		cp.setIp(CP_HOST);
		cp.setDbPort(CP_PORT);
		cp.setDbName(CP_DB);
		cp.setDbUserId(CP_USER);
		// A key must be present before encrypt is called; a default is set only when neither the
		// system property nor the environment variable supplies one.
		if (System.getProperty("ngnms.encryption.key", System.getenv("NGNMS_ENCRYPTION_KEY")) == null) {
			System.setProperty("ngnms.encryption.key", "locator-test"); // the NG platform's secret
		}
		cp.setDbPassword(EncryptionUtils.encrypt(CP_PASSWORD));
		OVClient.context.getBean("clearpassRepository", ClearpassRepository.class).save(cp);
		// Rows with the test MACs are cleared first, so a rerun after an interrupted run does not
		// insert them twice.
		removeClearpassEndpoints(); // those a stopped run left
		// One prepared statement is reused, with only its two parameters changed per MAC.
		try (Connection db = clearpassDb()) {
			PreparedStatement insert = db.prepareStatement(
					"INSERT INTO endpoints (mac, hostname, updated_at, added_at) VALUES (?, ?, now(), now())");
			for (String mac : MACS) {
				insert.setString(1, mac);
				insert.setString(2, "host-" + mac);
				insert.executeUpdate();
			}
		}
	}

	/**
	 * Runs once after all tests of the class and deletes only rows whose MAC is in MACS.
	 */
	@AfterClass
	public static void removeClearpassEndpoints() throws Exception {
		try (Connection db = clearpassDb()) {
			db.createStatement().executeUpdate("DELETE FROM endpoints WHERE mac IN ('" + String.join("', '", MACS) + "')");
		}
	}

	private static Connection clearpassDb() throws Exception {
		// Opens a new connection on each call; callers close it with try-with-resources.
		return DriverManager.getConnection("jdbc:postgresql://" + CP_HOST + ":" + CP_PORT + "/" + CP_DB, CP_USER,
				CP_PASSWORD);
	}

	private static LocatorEndStationRequest ports(String switchIp, int slot, int port) {
		HcSlotPort sp = new HcSlotPort();
		sp.setChassis(1);
		sp.setSlot(slot);
		sp.setPort(port);
		LocatorEndStationRequest request = new LocatorEndStationRequest();
		request.setSwIP(switchIp);
		request.setSlotPorts(Arrays.asList(sp));
		return request;
	}

	/** Sends the request as an NG service does and collects the parts of the multi-part answer up to its end flag. */
	private static List<Object> request(Object body) throws Exception {
		// Builds a new synchronous requester on each call, with a 30-second wait for the first
		// answer and for each further part.
		Properties props = new Properties();
		props.setProperty("transportURI", OVClientTestSupport.TRANSPORT_URI);
		JmsSendSyncReceive requester = REQUESTERS.buildSyncSendSyncReceive(props,
				new DestinationInfo("OVLocatorServiceQueue", DestinationType.Queue), null, 30000L);
		try {
			NGMessage start = requester.request(new NGMessage(body));
			// The first reply must be the start flag, and every later part is fetched relative to
			// it.
			assertTrue(NGMultiPartMessageUtil.isStartMultiPartFlagMessage(start));
			List<Object> parts = new ArrayList<Object>();
			NGMessage part = requester.retrieveAPartOfMessage(start, 30000L);
			while (!NGMultiPartMessageUtil.isEndMultiPartFlagMessage(part)) {
				// A part that did not arrive in time is null; the loop stops here with "no end
				// flag" instead of passing it to the body decoder.
				assertNotNull("no end flag", part);
				parts.add(part.getBodyUsingJsonAnnotation(Object.class));
				part = requester.retrieveAPartOfMessage(start, 30000L);
			}
			return parts;
		} finally {
			// The requester is removed even when an assertion fails.
			REQUESTERS.removeRequester(requester);
		}
	}
}
