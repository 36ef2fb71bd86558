/*
 * Runs the WMA flow of ovclient over JMS. Requests go to QUEUE through
 * OVClientTestSupport.request, while jobs and events are sent with JmsSenderProvider. Two topic
 * listeners filter what ovclient publishes into the shared events queue, and take drains it in
 * sorted order, so assertions do not depend on arrival order. The jms properties get their
 * transport URI in the test, after OVClientTestSupport.start, and must be set before any send or
 * listen builds a sender or receiver.
 */
package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.lorrero.ov.ngnms.domain.models.ReqAction;
import com.lorrero.ov.ngnms.domain.models.discovery.ApGroupConfigurationRequestObject;
import com.lorrero.ov.ngnms.domain.models.discovery.ApGroupConfigurationResponseObject;
import com.lorrero.ov.ngnms.domain.models.discovery.ApRegistrationRequestObject;
import com.lorrero.ov.ngnms.domain.models.discovery.ApRegistrationResponseObject;
import com.lorrero.ov.ngnms.domain.models.discovery.LicenseState;
import com.lorrero.ov.ngnms.domain.models.discovery.OvWmaEventObject;
import com.lorrero.ov.ngnms.domain.models.discovery.WmaRegistrationRequestObject;
import com.lorrero.ov.ngnms.domain.models.discovery.WmaRegistrationResponseObject;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.topology.event.MapChangeEvent;
import com.lorrero.ov.ngnms.wma.standin.WmaServiceStandIn;

/**
 * WMA: a WMA registers, an AP is refused (no valid HAN licence), the AP group scheduler job fetches the WMA's AP
 * groups (the WMA service stand-in answers) and ovclient makes a topology map of each and hands their
 * configuration out, an AP group event on the WMA event topic adds one more; a run the WMA answers with FAIL fails.
 * An AP update event without the AP's MAC changes the stored AP's name and location.
 */
public class WmaJobTest {

	/**
	 * Registration and configuration requests go to this queue; jobs and events use their own
	 * destinations.
	 */
	private static final String QUEUE = "OVClientWmaServiceQueue";

	/**
	 * Holds only transportURI; every sender and receiver is built from it.
	 */
	private final Properties jms = new Properties();
	/**
	 * Filled from the listener threads with one string per accepted message, or with the
	 * NGMessagingException when a body cannot be read; take drains it.
	 */
	private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();

	@Test
	public void fetchesApGroupsIntoMapsAndReportsFailedRun() throws Exception {
		OVClientTestSupport.start();
		jms.setProperty("transportURI", OVClientTestSupport.TRANSPORT_URI);
		// The id returned here is put into the AP registration below.
		final String wmaId = ((WmaRegistrationResponseObject) OVClientTestSupport.request(QUEUE,
				new WmaRegistrationRequestObject())).getWmaId();
		assertNotNull(wmaId);

		ApRegistrationRequestObject ap = new ApRegistrationRequestObject();
		ap.setAp(map("macAddress", "00:e0:b1:00:00:01", "wmaId", wmaId, "ipAddress", "10.8.0.1", "serialNumber", "SN1"));
		assertEquals(LicenseState.NOT_AVAILABLE,
				((ApRegistrationResponseObject) OVClientTestSupport.request(QUEUE, ap)).getLicenseState());

		// the WMA service (its stand-in), given two AP groups
		Path groups = Files.createTempFile("wma", ".txt");
		Files.write(groups, Arrays.asList("group lobby", "group floor-2"));
		System.setProperty("wma.file", groups.toString());
		WmaServiceStandIn.start(OVClientTestSupport.TRANSPORT_URI);
		// Both listeners subscribe before the first job runs, so the events of that run can be
		// collected.
		listen("TopologyEventTopic", MapChangeEvent.class);
		listen("SchedulerProgressUpdate", Map.class);

		runJob("apgroups-1");
		// take sorts the strings: "FINISHED..." comes before "MAP_ADDED...", and "floor-2" before
		// "lobby", which gives this fixed text whatever the arrival order.
		assertEquals("[FINISHED apgroups-1 true, MAP_ADDED AP Group-floor-2, MAP_ADDED AP Group-lobby]", take(3));
		ApGroupConfigurationRequestObject conf = new ApGroupConfigurationRequestObject();
		conf.setApGroup("lobby");
		ApGroupConfigurationResponseObject lobby = (ApGroupConfigurationResponseObject) OVClientTestSupport.request(QUEUE, conf);
		// The keys go through a TreeSet so the comparison does not depend on map order.
		assertEquals("lobby [ApplicationVisbilityProfile, Policy, PolicyList]",
				lobby.getApGroup() + " " + new TreeSet<String>(lobby.getConfigurations().keySet()));

		OvWmaEventObject created = new OvWmaEventObject();
		created.setObject("apGroup");
		created.setId("floor-3");
		created.setEventType(ReqAction.CREATE);
		// The create event goes out on the topic; exactly one more AP group map should follow.
		send("OVClientWmaEventTopic", DestinationType.Topic, created);
		assertEquals("[MAP_ADDED AP Group-floor-3]", take(1));

		System.clearProperty("wma.file"); // the WMA service, not set up, answers FAIL
		runJob("apgroups-2");
		assertEquals("[FINISHED apgroups-2 false]", take(1));

		DeviceRepository devices = OVClient.context.getBean(DeviceRepository.class);
		Device stored = new Device();
		stored.setMacAddress("00:e0:b1:00:00:05");
		stored.setIpAddress(InetAddress.getByName("127.0.0.5"));
		stored.setName("ap-old");
		// The device is stored with the old name before the event, so a change of name shows that
		// the event was applied.
		devices.save(stored);
		OvWmaEventObject updated = new OvWmaEventObject();
		updated.setObject("ap");
		updated.setId("00:e0:b1:00:00:05");
		updated.setEventType(ReqAction.UPDATE);
		// The attributes carry only ipAddress under apBasic; the AP is identified by setId.
		updated.setAttributes(map("apBasic", map("ipAddress", "127.0.0.5", "name", "ap-lobby", "location", "lobby", "apRebooted", false)));
		send("OVClientWmaEventTopic", DestinationType.Topic, updated);
		// Re-reads by MAC once a second, up to 30 times, stopping as soon as the name is no longer
		// ap-old.
		for (int i = 0; i < 30 && "ap-old".equals(stored.getName()); i++) {
			Thread.sleep(1000);
			stored = devices.findByMacAddress("00:e0:b1:00:00:05");
		}
		assertEquals("ap-lobby lobby", stored.getName() + " " + stored.getLocation());
	}

	private void runJob(String jobId) throws Exception {
		// The listener keeps only job IDs that start with "apgroups", so these IDs must keep that
		// prefix.
		send("OVClientApGroupJobQueue", DestinationType.Queue, map("jobId", jobId, "requestType", "EXECUTE"));
	}

	private void send(String name, DestinationType type, Object body) throws Exception {
		// Builds a new synchronous sender, with durability disabled, for each message.
		new JmsSenderProvider().buildSyncSender(jms, new DestinationInfo(name, type), Durable.DISABLE)
				.send(new NGMessage(body));
	}

	/** Collects the map changes and the ends of job runs that ovclient publishes. */
	private void listen(String topic, final Class<?> type) throws Exception {
		new JmsReceiverProvider().buildAsyncReceiver(jms, new DestinationInfo(topic, DestinationType.Topic), null, null)
				.start(new NGMessageAbstractListener() {
					@Override
					public void onMessage(NGMessage message) {
						try {
							// Decodes the body as the class given to listen: MapChangeEvent for
							// the topology topic, Map for the progress topic.
							Object body = message.getBodyUsingJsonAnnotation(type);
							// Only maps named "AP Group-..." count, which keeps other map changes
							// out of take's count.
							if (body instanceof MapChangeEvent && ((MapChangeEvent) body).getMapName().startsWith("AP Group-")) {
								events.add(((MapChangeEvent) body).getMapChangeType() + " " + ((MapChangeEvent) body).getMapName());
							} else if ("FINISHED".equals(((Map<?, ?>) body).get("status"))
									&& String.valueOf(((Map<?, ?>) body).get("jobId")).startsWith("apgroups")) { // not other tests' jobs
								events.add("FINISHED " + ((Map<?, ?>) body).get("jobId") + " " + ((Map<?, ?>) body).get("success"));
							}
						} catch (NGMessagingException e) {
							// The exception is queued as the event, so take reports it in the
							// compared text.
							events.add(e);
						}
					}
				});
	}

	/**
	 * Waits up to 30 s for each event; a timeout gives null, added as "null", and equal strings
	 * collapse in the set, so a failed run shows as a different string.
	 */
	private String take(int count) throws InterruptedException {
		TreeSet<String> got = new TreeSet<String>();
		for (int i = 0; i < count; i++) {
			Object event = events.poll(30, TimeUnit.SECONDS);
			got.add(String.valueOf(event));
		}
		return got.toString();
	}

	/**
	 * Pairs keys and values in order; an odd count throws ArrayIndexOutOfBoundsException, and a
	 * repeated key keeps its last value.
	 */
	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}
}
