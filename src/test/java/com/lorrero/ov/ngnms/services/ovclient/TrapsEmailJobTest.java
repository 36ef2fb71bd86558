/*
 * The trap tests build each request with body(), which turns alternating name and value arguments
 * into a map and converts it with ObjectIdMapper into the given request class. misc() sends that
 * request on the miscellaneous queue and casts the reply, while parts() uses its own synchronous
 * requester to collect a reply that arrives in parts. traps() and describe() turn trap data into a
 * sorted string so that one assertion checks every field. The email tests write OV system
 * preferences, run a Wiser SMTP server only inside try/finally, and check its captured messages
 * after stopping it. OVClientTestSupport.start() runs before any request or trap-server call.
 */
package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;
import org.subethamail.smtp.server.SMTPServer;
import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

import com.alcatel.ov1.preferences.shared.PreferenceOperations;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.traps.server.ImplTrapServer;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendSyncReceive;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.beans.OVFaultResponse;
import com.lorrero.ov.ngnms.services.ovclient.email.EmailResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.TrapDataBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.AcknowledgeRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ApplyConfigureTrapRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ApplyConfigureTrapResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.CreateTrapFilterRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.CreateTrapFilterResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.DeleteNotificationsRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapDataRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigureConfigRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigureConfigResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapDataResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapFiltersRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapFiltersResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.HANConfiguredTrapsBean;

/**
 * Traps: the OV trap server raises switch down/up traps; NG services read them on the miscellaneous queue,
 * acknowledge one and delete the other, then read what is left. A count over the server's limit is refused. Trap
 * filters, one with a group of conditions, read back as created.
 * Email: an NG service asks ovclient on its email queue to send a mail; ovclient completes the sender with the OV
 * server's mail domain and sends the mail over SMTP to the mail server, which receives it once per recipient.
 * Empty fields are refused.
 */
public class TrapsEmailJobTest {

	/**
	 * The email queue that every mail request goes to. Trap and filter requests use MISC_QUEUE
	 * instead.
	 */
	private static final String QUEUE = "OVEmailServiceQueue";
	private static final String MAIL_HOST = "127.0.0.25";
	private static final String MISC_QUEUE = "OVMiscellaneousServiceQueue";
	/**
	 * Shared by every call to parts(), which removes each requester it builds so none are left
	 * registered on the provider.
	 */
	private static final JmsRequesterProvider REQUESTER = new JmsRequesterProvider();

	@Test
	public void readsAcknowledgesAndDeletesTrapsRaisedByTheTrapServer() throws Exception {
		OVClientTestSupport.start();
		for (String[] device : new String[][] { { "10.18.0.1", "Down" }, { "10.18.0.2", "Up" } }) {
			DiscoveryListItem item = new DiscoveryListItem(device[0]);
			item.setStatus(device[1]);
			ImplTrapServer.instance().enqueueSwitchUpDownTrap(item);
		}
		// Keyed by agent IP, so the assertion's order does not depend on the order the server
		// returns traps in.
		Map<String, TrapDataBean> traps = traps();
		assertEquals("{10.18.0.1=switchDown Critical false, 10.18.0.2=switchUp Normal false}", describe(traps));

		// Acknowledge and delete both work by trap instance id, taken from the traps just read.
		long downId = traps.get("10.18.0.1").getInstanceId();
		long upId = traps.get("10.18.0.2").getInstanceId();
		// Status 0 is the success code. The down trap is acknowledged by setting isAcked to true.
		assertEquals(0, misc(AcknowledgeRequestObject.class, "trapIds", Arrays.asList(downId), "isAcked", true).getStatus());
		assertEquals(0, misc(DeleteNotificationsRequestObject.class, "trapIds", Arrays.asList(upId)).getStatus());
		// After the delete only the down trap is left, and it now reads back as acknowledged
		// (true).
		assertEquals("{10.18.0.1=switchDown Critical true}", describe(traps()));

		// error path: more traps asked for than the trap server keeps (MaxMemInstances 30000)
		OVFaultResponse refused = (OVFaultResponse) misc(GetTrapDataRequestObject.class, "count", 40000, "ack", "ALL",
				"filterBy", "ALL", "pageSize", 10);
		// The refusal comes back as an OVFaultResponse instead of trap data, and its description
		// names the failed fetch.
		assertEquals("ERROR.ALARMS.OBJECTS.FETCH", refused.getErrorDescription());
	}

	@Test
	public void configuresTrapsOnTwoApGroupsAndReadsThemBack() throws Exception {
		// LinkedHashMap keeps the fields in insertion order. The map is converted into the
		// request's hanTraps field by body().
		Map<String, Object> han = new LinkedHashMap<String, Object>();
		han.put("apGroups", Arrays.asList("lobby", "floor2"));
		han.put("state", "ON");
		han.put("selectedTraps", Arrays.asList("linkUp", "linkDown"));
		Map<String, Boolean> done = new TreeMap<String, Boolean>();
		// The apply is answered in parts. Parts without an AP group are skipped, and each
		// remaining part records whether its group succeeded.
		for (Object part : parts(body(ApplyConfigureTrapRequestObject.class, "serverIp", "127.0.0.1", "portNum", 162,
				"hanTraps", han))) {
			ApplyConfigureTrapResponseObject answer = (ApplyConfigureTrapResponseObject) part;
			if (answer.getApGroup() != null) {
				done.put(answer.getApGroup(), answer.getResult().getSuccess());
			}
		}
		// TreeMap sorts the groups, so floor2 comes before lobby whatever order the parts arrived
		// in.
		assertEquals("{floor2=true, lobby=true}", done.toString());
		for (String group : done.keySet()) {
			// Each group is read back on its own, with an empty device list.
			HANConfiguredTrapsBean read = ((GetTrapConfigureConfigResponseObject) misc(GetTrapConfigureConfigRequestObject.class,
					"devices", Arrays.asList(), "apGroups", Arrays.asList(group))).getHanTraps();
			// The TreeSet sorts the traps, so linkDown comes before linkUp. The request set no
			// protocol, yet each group reads back as SNMPv2.
			assertEquals("ON SNMPv2 [linkDown, linkUp]", read.getState() + " " + read.getProtocol() + " "
					+ new TreeSet<String>(read.getConfiguredTraps()));
		}
	}

	@Test
	public void trapFiltersKeepTheirConditionsAndGroups() throws Exception {
		// The outer group has isAll false and no conditions of its own. It holds one nested group
		// with isAll true and two conditions, and that nested group has null instead of a list of
		// groups.
		Map<String, Object> grouped = group(false, Arrays.asList(), Arrays.asList(group(true,
				Arrays.asList(condition("name", "switchDown"), condition("agent", "127.0.0.1")), null)));
		// The second filter is flat: one condition and an empty list of groups.
		List<Object> filters = Arrays.asList(filter("down-here", grouped),
				filter("sms", group(false, Arrays.asList(condition("name", "smsWarning")), Arrays.asList())));
		for (Object filter : filters) {
			// The filters are created one at a time, and each creation must report success.
			assertEquals(true, ((CreateTrapFilterResponseObject) misc(CreateTrapFilterRequestObject.class, "filter", filter)).getSuccess());
		}
		GetTrapFiltersResponseObject read = (GetTrapFiltersResponseObject) misc(GetTrapFiltersRequestObject.class);
		// The filters read back are converted into plain lists and maps, so List and Map equality
		// compares them by content with the maps that were sent, null groups included.
		assertEquals(filters, new ObjectIdMapper().convertValue(read.getTrapFiltersData(), List.class));
	}

	private static Map<String, Object> filter(String name, Map<String, Object> group) {
		// The description is derived from the name, for example "traps of sms".
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("name", name);
		m.put("description", "traps of " + name);
		m.put("group", group);
		return m;
	}

	private static Map<String, Object> group(boolean all, List<Object> conditions, List<Object> groups) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("isAll", all);
		m.put("conditions", conditions);
		m.put("groups", groups);
		return m;
	}

	/** A case-sensitive "field equals value" condition (operator 0). */
	private static Map<String, Object> condition(String field, String value) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("field", field);
		m.put("operator", Collections.singletonMap("value", 0));
		m.put("compareValue", value);
		m.put("caseSensitive", "caseSensitive");
		m.put("included", "have");
		return m;
	}

	/** The traps of the two devices, by agent IP, as the notifications page reads them. */
	private static Map<String, TrapDataBean> traps() throws Exception {
		// filterBy IP with the two device IPs keeps traps from other agents out of the result. Ten
		// traps at most are asked for, and a page holds ten.
		GetTrapDataResponseObject answer = (GetTrapDataResponseObject) misc(GetTrapDataRequestObject.class, "count", 10,
				"ack", "ALL", "filterBy", "IP", "ips", Arrays.asList("10.18.0.1", "10.18.0.2"), "pageSize", 10);
		Map<String, TrapDataBean> byIp = new TreeMap<String, TrapDataBean>();
		// If two traps share an agent IP, the later one replaces the earlier.
		for (TrapDataBean trap : answer.getTrapData()) {
			byIp.put(trap.getAgentIp(), trap);
		}
		return byIp;
	}

	private static String describe(Map<String, TrapDataBean> traps) {
		Map<String, String> text = new TreeMap<String, String>();
		for (TrapDataBean trap : traps.values()) {
			text.put(trap.getAgentIp(), trap.getName() + " " + trap.getSeverity() + " " + trap.isAcked());
		}
		return text.toString();
	}

	/** Sends a miscellaneous request made of the given field values, as the JSON an NG service sends. */
	private static AbstractResponseObject misc(Class<?> type, Object... fields) throws Exception {
		// Every miscellaneous reply here, fault replies included, is cast to
		// AbstractResponseObject. Callers then cast it down to the specific response class.
		return (AbstractResponseObject) OVClientTestSupport.request(MISC_QUEUE, body(type, fields));
	}

	private static Object body(Class<?> type, Object... fields) {
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		// Arguments alternate between name and value. For example, ("count", 10, "ack", "ALL")
		// gives {count=10, ack=ALL}, and an odd count fails on fields[i + 1]. With no fields the
		// map is empty, as in the GetTrapFiltersRequestObject call.
		for (int i = 0; i < fields.length; i += 2) {
			json.put((String) fields[i], fields[i + 1]);
		}
		return new ObjectIdMapper().convertValue(json, type);
	}

	/** Sends a miscellaneous request answered in parts and collects the parts. */
	private static List<Object> parts(Object body) throws Exception {
		OVClientTestSupport.start();
		Properties props = new Properties();
		props.setProperty("transportURI", OVClientTestSupport.TRANSPORT_URI);
		// The requester sends to the miscellaneous queue over the test transport URI.
		JmsSendSyncReceive requester = REQUESTER.buildSyncSendSyncReceive(props,
				new DestinationInfo(MISC_QUEUE, DestinationType.Queue), null, 20000L);
		try {
			// The first reply starts the exchange and is passed back each time the next part is
			// fetched.
			NGMessage start = requester.request(new NGMessage(body));
			List<Object> parts = new ArrayList<Object>();
			// The loop fetches parts until the end-flag message. That message itself is not
			// collected, and each other part's body is decoded through its JSON annotations.
			for (NGMessage part = requester.retrieveAPartOfMessage(start, 20000L);
					!NGMultiPartMessageUtil.isEndMultiPartFlagMessage(part);
					part = requester.retrieveAPartOfMessage(start, 20000L)) {
				parts.add(part.getBodyUsingJsonAnnotation(Object.class));
			}
			return parts;
		} finally {
			// Runs even when a fetch throws, so the requester is always removed from the shared
			// provider.
			REQUESTER.removeRequester(requester);
		}
	}

	@Test
	public void sendsMailToEachRecipientAndRefusesEmptyFields() throws Exception {
		OVClientTestSupport.start();
		// The mail server and domain are written to OV's system preferences, which ovclient reads
		// when it sends.
		PreferenceOperations ovPrefs = ServiceFactory.instance().getPreferenceOperations();
		ovPrefs.writeSystemPreference("PrefMailServer", MAIL_HOST);
		ovPrefs.writeSystemPreference("PrefMailDomainName", "example.org");

		// the mail server: an SMTP server on port 25 (ovclient checks that port, then sends there) while the test runs
		Wiser smtp = Wiser.create(SMTPServer.port(25).bindAddress(InetAddress.getByName(MAIL_HOST)));
		smtp.start();
		EmailResponseObject sent;
		EmailResponseObject refused;
		// The server is stopped in finally before the assertions, but its captured messages are
		// still read afterwards.
		try {
			sent = (EmailResponseObject) OVClientTestSupport.request(QUEUE,
					mail("alerts", "ops@a.com; noc@b.com", "Link down", "port 1/1 is down"));
			// The recipient and subject are both empty, so the request is refused.
			refused = (EmailResponseObject) OVClientTestSupport.request(QUEUE, mail("alerts", "", "", "no recipient, no subject"));
		} finally {
			smtp.stop();
		}
		assertEquals("The email was sent successfully", sent.getOvResponseObject());
		assertEquals(0, sent.getStatus());
		List<String> received = new ArrayList<String>();
		for (WiserMessage m : smtp.getMessages()) {
			received.add(m.getEnvelopeReceiver() + " " + m.getMimeMessage().getFrom()[0] + " " + m.getMimeMessage().getSubject());
		}
		assertEquals("[ops@a.com alerts@example.org Link down, noc@b.com alerts@example.org Link down]", received.toString());

		// Status 1 marks the refusal, and the message names both empty fields.
		assertEquals(1, refused.getStatus());
		assertEquals("The required field: emailto,subjectcan't not empty", refused.getOvResponseObject());
	}

	@Test
	public void sendsMailToAnAuthenticatingServerOnItsOwnPort() throws Exception {
		OVClientTestSupport.start();
		PreferenceOperations ovPrefs = ServiceFactory.instance().getPreferenceOperations();
		String[] names = { "PrefMailServer", "PrefMailDomainName", "prefMailSmtpAuth", "prefMailPort", "prefMailEncryption",
				"PrefMailUserName", "PrefMailPwd" };
		// The Boolean and Integer values are boxed into Serializable to match
		// writeSystemPreference.
		Serializable[] values = { "127.0.0.26", "example.org", true, 2525, "none", "ops", "secret" };
		// The current values are saved before being overwritten, so the finally block can restore
		// every preference.
		Serializable[] saved = new Serializable[names.length];
		for (int i = 0; i < names.length; i++) {
			saved[i] = ovPrefs.readSystemPreference(names[i]);
			ovPrefs.writeSystemPreference(names[i], values[i]);
		}
		// ovclient logs in to a mail server listening on 2525 only: it must check and send there, not on 25
		Wiser smtp = Wiser.create(SMTPServer.port(2525).bindAddress(InetAddress.getByName("127.0.0.26")));
		smtp.start();
		EmailResponseObject sent;
		try {
			sent = (EmailResponseObject) OVClientTestSupport.request(QUEUE, mail("alerts", "ops@a.com", "Link up", "port 1/1 is up"));
		} finally {
			smtp.stop();
			for (int i = 0; i < names.length; i++) {
				ovPrefs.writeSystemPreference(names[i], saved[i]);
			}
		}
		assertEquals("The email was sent successfully", sent.getOvResponseObject());
		// One recipient gives exactly one captured message.
		assertEquals(1, smtp.getMessages().size());
	}

	@Test
	public void sendsMailWithoutASenderFromTheStoredSender() throws Exception {
		OVClientTestSupport.start();
		// These keys follow the emailConfig of the email-preferences request, with SMTP
		// authentication turned off.
		Map<String, Object> config = new LinkedHashMap<String, Object>();
		config.put("smtpMailServer", MAIL_HOST);
		config.put("mailFrom", "alerts");
		config.put("smtpAuthentication", false);
		// NG's email page saves the preferences: ovclient also stores them in NG's EMAIL config, which mails then use
		misc(EmailPreferencesRequestObject.class, "request", "REQUEST_EDIT", "emailConfig", config);
		// Taken from OVClient's context so that the stored EMAIL config can be deleted in finally
		// and later tests do not mail with it.
		GlobalConfigRepository configs = OVClient.context.getBean(GlobalConfigRepository.class);
		Wiser smtp = Wiser.create(SMTPServer.port(25).bindAddress(InetAddress.getByName(MAIL_HOST)));
		smtp.start();
		try {
			// emailFrom is null, so the sender has to come from the stored config.
			OVClientTestSupport.request(QUEUE, mail(null, "ops@a.com", "Link down", "port 1/1 is down"));
		} finally {
			smtp.stop();
			configs.delete(configs.findByModule("EMAIL"));
		}
		// The stored sender "alerts" is completed with the domain shown in the expected string,
		// not with the example.org written by the other test.
		assertEquals("alerts@ovcirrus.com", smtp.getMessages().get(0).getMimeMessage().getFrom()[0].toString());
	}

	/** The body of a "sendingemail" request as NG services send it. */
	private static Map<String, Object> mail(String from, String to, String subject, String body) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		// The "sendingemail" type marks the request as one that sends a mail. A null sender stays
		// in the map as a null entry.
		m.put("type", "sendingemail");
		m.put("emailFrom", from);
		m.put("emailTo", to);
		m.put("emailSubject", subject);
		m.put("emailBody", body);
		return m;
	}
}
