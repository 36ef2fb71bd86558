package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.alcatel.ov1.eventservice.shared.IEventService;
import com.alcatel.ov1.eventservice.shared.IXyEventListener;
import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.services.server.NDAgent;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.snmp.server.SnmpMibSets;
import com.alcatel.ov1.snmp.shared.SnmpMibSet;
import com.alcatel.ov1.snmp.shared.SnmpMibSetsChangedEvent;
import com.lorrero.ov.ngnms.domain.feature.repositories.topology.TopologyMapRepository;
import com.lorrero.ov.ngnms.ha.event.failover.HAFailOverEvent;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;

/**
 * Discovery events: the default map exists after start; devices the OV server adds to (and removes from) its
 * discovery list reach NG as poll events, a device it knows nothing more about (no device type, status or licence type
 * given) too. HA failover: the failover message runs the processors (the OV server's MIB sets are reloaded and
 * announced, its services reactivated).
 */
public class DiscoveryEventsJobTest {

	/**
	 * sysObjectIds under the 1.3.6.1.4.1.6486 tree, the same root as the MIB set announced on
	 * failover.
	 */
	private static final String BOP = "1.3.6.1.4.1.6486.800.1.1.2.1.7.1.1";
	private static final String OS10K = "1.3.6.1.4.1.6486.801.1.1.2.1.1.1.1";

	private final Properties jms = new Properties();

	@Test
	public void discoveryListChangesReachNgAndFailoverRunsProcessors() throws Exception {
		OVClientTestSupport.start();
		// The default physical network map must already exist once start returns, before any
		// discovery event is sent.
		assertFalse(OVClient.context.getBean(TopologyMapRepository.class).findByPhysicalNetworkMap(true).isEmpty());
		jms.setProperty("transportURI", OVClientTestSupport.TRANSPORT_URI);
		final BlockingQueue<NGMessage> pollEvents = new LinkedBlockingQueue<NGMessage>();
		// The receiver starts before any item is added, so no poll event is published before it
		// listens. Both durable arguments are null.
		new JmsReceiverProvider().buildAsyncReceiver(jms, new DestinationInfo("OVClientPollEventTopic", DestinationType.Topic),
				null, null).start(new NGMessageAbstractListener() {
					@Override
					public void onMessage(NGMessage message) {
						pollEvents.add(message);
					}
				});

		// the OV server discovers two OmniSwitches and a device it knows nothing more about
		DiscoveryOperations ov = ServiceFactory.instance().getDiscoveryOperations();
		// other has only an address, with no name, sysObjectId, status or licence type, so it
		// covers the device known nothing more about.
		DiscoveryListItem a = item("127.0.20.1", BOP), b = item("127.0.20.2", OS10K), other = new DiscoveryListItem("127.0.20.3");
		ov.addDiscoveryItem(a);
		ov.addDiscoveryItem(b);
		ov.addDiscoveryItem(other);
		// Events are keyed by address in a TreeMap, so the order in which the three arrive does
		// not matter.
		Map<String, String> added = deviceEvents(pollEvents, "deviceAdded", 3);
		Map<String, String> expected = new TreeMap<String, String>();
		expected.put("127.0.20.1", a.getUniqueKeyDLI());
		expected.put("127.0.20.2", b.getUniqueKeyDLI());
		expected.put("127.0.20.3", other.getUniqueKeyDLI());
		assertEquals(expected, added);

		ov.removeDiscoveryItem("127.0.20.2");
		assertEquals(Collections.singletonMap("127.0.20.2", b.getUniqueKeyDLI()), deviceEvents(pollEvents, "deviceDeleted", 1));

		// HA failover: the OV server's MIB sets are reloaded from its discovery service and announced
		Set<SnmpMibSet> mibSets = Collections.singleton(new SnmpMibSet("1.3.6.1.4.1.6486", "ALCATEL-IND1", "alcatel", true, false, null));
		// Failover reloads the MIB sets from the discovery service, so they are set here first.
		// The check after failover compares against this same set.
		ov.setSnmpMibSets(mibSets);
		final BlockingQueue<XyEvent> ovEvents = new LinkedBlockingQueue<XyEvent>();
		IEventService eventService = ServiceFactory.instance().getEventService();
		String subscriber = eventService.createSubscriber();
		eventService.addXyEventListener(subscriber, new IXyEventListener() {
			@Override
			public void inform(XyEvent event, String arg) {
				ovEvents.add(event);
			}
		});
		// The subscriber listens before the failover message is sent, so the announcement cannot
		// come before it.
		eventService.subscribe(SnmpMibSetsChangedEvent.class, null, subscriber);
		eventService.startReceive(subscriber);
		// The count is read before failover so the check is relative: exactly one more
		// reactivation.
		int reactivations = NDAgent.instance().getReactivations();
		new JmsSenderProvider().buildAsyncSender(jms, new DestinationInfo("HAFailOverEventTopic", DestinationType.Topic),
				Durable.DISABLE).send(new NGMessage(new HAFailOverEvent()));
		// The first SnmpMibSetsChangedEvent within 30 s shows the processors ran. The reload and
		// reactivation checks follow it.
		assertNotNull("MIB sets announced", ovEvents.poll(30, TimeUnit.SECONDS));
		assertEquals(mibSets, SnmpMibSets.instance().getMibSets());
		assertEquals(reactivations + 1, NDAgent.instance().getReactivations());
	}

	private static DiscoveryListItem item(String ip, String sysObjectId) {
		DiscoveryListItem item = new DiscoveryListItem(ip);
		item.setName("sw-" + ip);
		item.setSysObjectId(sysObjectId);
		item.setStatus("Up");
		item.setLicenseTypeRequired("CORE");
		return item;
	}

	/** The device address and unique key of the next count poll events of the action on this test's devices (others skipped). */
	private Map<String, String> deviceEvents(BlockingQueue<NGMessage> events, String action, int count) throws Exception {
		Map<String, String> found = new TreeMap<String, String>();
		while (found.size() < count) {
			// The 90 s wait applies to each poll, not to the whole loop. The loop ends only when
			// count distinct addresses are found.
			NGMessage event = events.poll(90, TimeUnit.SECONDS);
			assertNotNull(action + " events, found " + found, event);
			// Events of other action types, or of addresses outside 127.0.20., are skipped. A
			// repeated address overwrites its entry and does not add to the count.
			if (action.equals(event.getProperty("actionType")) && ((String) event.getProperty("oldDeviceIp")).startsWith("127.0.20.")) {
				found.put((String) event.getProperty("oldDeviceIp"), (String) event.getProperty("uniqueKey"));
			}
		}
		return found;
	}
}
