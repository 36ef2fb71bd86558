/*
 * Tests the running ovclient service end to end over JMS. Each test publishes the message another
 * service or the scheduler would send, then waits for the effect by taking from a queue fed by a
 * listener, by polling a repository, the OV server or a log, or by reading JMX. The one-time setup
 * writes a temporary JSON file of two HAM services, points the ham.services system property at it,
 * and starts HAM on the shared transport before ovclient itself. The send and listen helpers build
 * a fresh JMS sender or async receiver from the shared properties on every call. Where a reply is
 * awaited, listen is called before the triggering send, because a topic subscriber gets only
 * messages published after it subscribes.
 */
package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.bson.types.ObjectId;
import org.junit.BeforeClass;
import org.junit.Test;
import org.slf4j.LoggerFactory;

import com.alcatel.ov1.ethoam.shared.SAAReqCommand;
import com.alcatel.ov1.listmanager.server.ListManagerFileServer;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAConfig;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.LdapAuthServer;
import com.alcatel.ov1.util.shared.XYPath;
import com.lorrero.ov.ngnms.ag2.domain.model.AAAServer;
import com.lorrero.ov.ngnms.ag2.domain.model.RadiusServerObject;
import com.lorrero.ov.ngnms.ag2.domain.repositories.AAAServerRepository;
import com.lorrero.ov.ngnms.domain.feature.repositories.topology.TopologyMapRepository;
import com.lorrero.ov.ngnms.domain.model.ham.HamRadiusServerInfo;
import com.lorrero.ov.ngnms.domain.model.ham.HamService;
import com.lorrero.ov.ngnms.domain.model.ham.HamServiceInfo;
import com.lorrero.ov.ngnms.domain.model.ham.HamServiceStatus;
import com.lorrero.ov.ngnms.domain.model.ham.HamSetupMode;
import com.lorrero.ov.ngnms.domain.model.topology.MapNode;
import com.lorrero.ov.ngnms.domain.model.topology.TopologyMap;
import com.lorrero.ov.ngnms.domain.repositories.ham.HamServiceRepository;
import com.lorrero.ov.ngnms.ham.standin.HamServiceStandIn;
import com.lorrero.ov.ngnms.licensing.vo.OvLicenseVO;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendSyncReceive;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;
import com.lorrero.ov.ngnms.services.ovclient.portview.model.PortViewDeviceInfo;
import com.lorrero.ov.ngnms.services.ovclient.portview.model.PortViewRequest;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.topology.event.MapChangeEvent;
import com.lorrero.ov.ngnms.vmm.shared.event.VMMEventObject;
import com.lorrero.ov.ngnms.vmm.shared.event.VMMEventType;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

/**
 * Background parts: topology and VMM changes, core licence changes, the HAM info scheduler job, the JMX service
 * status, the port view task executor and the tenant events, each driven by the message an NG service (or the
 * scheduler) sends.
 */
public class BackgroundPartsJobTest {

	/**
	 * Connection settings shared by every sender, receiver and requester built here; only
	 * transportURI is set, in start, so start must run before any helper.
	 */
	private static final Properties JMS = new Properties();
	/**
	 * Kept so that hamInfoJob can switch HAM into failure between its two job runs.
	 */
	private static HamServiceStandIn ham;

	@BeforeClass
	public static void start() throws Exception {
		JMS.setProperty("transportURI", OVClientTestSupport.TRANSPORT_URI);
		// The temporary file is removed when the JVM exits, so repeated runs leave no files
		// behind.
		File hamServices = File.createTempFile("ham-services", ".json");
		hamServices.deleteOnExit();
		new ObjectIdMapper().writeValue(hamServices,
				Arrays.asList(hamService("10.4.4.1", "10.4.4.11"), hamService("10.4.4.2", "10.4.4.12")));
		// The path is published before HAM and ovclient are started on the next lines, so it is
		// already in place when they start.
		System.setProperty("ham.services", hamServices.getPath());
		ham = HamServiceStandIn.start(OVClientTestSupport.TRANSPORT_URI);
		OVClientTestSupport.start();
	}

	/** A poller's deviceChanged event moves the device's node to its new address on every map holding it. */
	@Test
	public void topologyDeviceChange() throws Exception {
		TopologyMapRepository maps = OVClient.context.getBean(TopologyMapRepository.class);
		ObjectId deviceId = new ObjectId();
		List<String> mapIds = new ArrayList<String>();
		for (String name : new String[] { "Physical Network", "Lab" }) {
			TopologyMap map = new TopologyMap();
			map.setMapName(name);
			map.setPhysicalNetworkMap(name.startsWith("Physical"));
			map.getMapNodeCollection().getMapNodes().add(new MapNode(deviceId.toString(), "10.1.1.1", true, 0, 0));
			mapIds.add(maps.save(map).getInstanceid());
		}
		// Subscribed before the poller event is sent, so no map change event is lost.
		BlockingQueue<NGMessage> events = listen("TopologyEventTopic", DestinationType.Topic, null);
		Map<String, Object> event = new HashMap<String, Object>();
		event.put("eventType", "deviceChanged");
		event.put("oldDevice", device(deviceId, "10.1.1.1"));
		event.put("newDevice", device(deviceId, "10.1.1.2"));
		send("PollerEventTopic", DestinationType.Topic, event);

		List<String> changed = new ArrayList<String>();
		// One map change event is expected per map, so two here, each awaited for up to 30
		// seconds. The node check goes by loop index, not by the event's map id, so it passes only
		// if map i is already updated once i+1 events have arrived.
		for (int i = 0; i < 2; i++) {
			NGMessage message = events.poll(30, TimeUnit.SECONDS);
			assertNotNull("map change event " + i, message);
			changed.add(message.getBodyUsingJsonAnnotation(MapChangeEvent.class).getMapId());
			assertEquals("10.1.1.2", maps.findOne(mapIds.get(i)).getMapNodeCollection()
					.getMapNode(deviceId.toString()).getIpAddress());
		}
		// Order-free check that each saved map was reported as changed.
		assertTrue(changed.containsAll(mapIds));
	}

	/** A VMM changelocation event moves the SAA probes of the moved VMs (by MAC) to their new switch. */
	@Test
	public void vmmChangeLocation() throws Exception {
		PmlOperations pml = OVClient.context.getBean(PmlOperations.class);
		// Three probes, one per MAC, all with source switch 10.3.3.1.
		String[] macs = { "00:e0:b1:00:00:01", "00:e0:b1:00:00:02", "00:e0:b1:00:00:03" };
		for (String mac : macs) {
			SAAConfig probe = new SAAConfig();
			probe.setName("vm-" + mac);
			probe.setSrcIp("10.3.3.1");
			probe.setSrcMac(mac);
			saa(pml, "saaConfig", probe);
		}
		VMMEventObject event = new VMMEventObject();
		event.setEventType(VMMEventType.changelocation);
		Map<String, String> moves = new LinkedHashMap<String, String>();
		moves.put(macs[0], "10.3.3.2");
		moves.put(macs[1], "10.3.3.2");
		event.setValues(moves);
		send("VMMEventTopic", DestinationType.Topic, event);

		List<?> moved = null;
		// Polls every 500 ms, at most 30 times (15 seconds), and stops as soon as the new switch
		// reports two probes. The body runs at least once, so moved is never null at the
		// assertion.
		for (int i = 0; i < 30 && (moved == null || moved.size() < 2); i++) {
			Thread.sleep(500);
			moved = (List<?>) saa(pml, "reqCommand", SAAReqCommand.GET_CONFIGURED_SAA_FOR_SWITCH, "srcSwitchIP",
					"10.3.3.2");
		}
		assertEquals(2, moved.size());
		// The unmoved third probe is still on the old switch.
		assertEquals(1, ((List<?>) saa(pml, "reqCommand", SAAReqCommand.GET_CONFIGURED_SAA_FOR_SWITCH,
				"srcSwitchIP", "10.3.3.1")).size());
	}

	/** A core licence update reaches the OV server, which refuses it (it holds and accepts no licence). */
	@Test
	public void coreLicenceChange() throws Exception {
		// The cast to a logback Logger works only because SLF4J is bound to logback here; the
		// ListAppender then collects that listener's events in memory.
		Logger logger = (Logger) LoggerFactory
				.getLogger("com.lorrero.ov.ngnms.services.ovclient.sbi.OvCoreLicenseChangedListener");
		ListAppender<ILoggingEvent> log = new ListAppender<ILoggingEvent>();
		log.start();
		logger.addAppender(log);
		OvLicenseVO licence = new OvLicenseVO();
		licence.setProductId("OmniVista-Core");
		licence.setLicenseKey("CORE-KEY-1");
		// The trailing pairs become message properties, here eventType = LICENSE_UPDATED.
		send("OVLicenseEventTopic", DestinationType.Topic, licence, "eventType", "LICENSE_UPDATED");
		// Waits up to 10 seconds (40 × 250 ms) for the first logged event.
		for (int i = 0; i < 40 && log.list.isEmpty(); i++) {
			Thread.sleep(250);
		}
		// Detached before asserting so the appender does not keep collecting afterwards. If
		// nothing was logged, get(0) throws and the test fails.
		logger.detachAppender(log);
		assertEquals("Exception while trigger renew core license", log.list.get(0).getFormattedMessage());
	}

	/** The HAM info job stores the services HAM's file gives; when HAM fails, the stored services are marked down. */
	@Test
	public void hamInfoJob() throws Exception {
		// First run while HAM is up; each run uses its own job id so its finish report is told
		// apart by the selector in runJob.
		Map<?, ?> finish = runJob("ham-job-1");
		assertEquals(Boolean.TRUE, finish.get("success"));
		HamServiceRepository services = OVClient.context.getBean(HamServiceRepository.class);
		List<String> ips = new ArrayList<String>();
		for (HamService service : services.findAll()) {
			ips.add(service.getIpAddress());
			assertEquals(HamServiceStatus.UP, service.getServiceStatus());
		}
		// Exactly the two services from the setup file, in the order findAll returns them.
		assertEquals(Arrays.asList("10.4.4.1", "10.4.4.2"), ips);
		AAAServer radius = OVClient.context.getBean(AAAServerRepository.class).findByName("UPAMRadiusServer");
		assertEquals("10.4.4.12", ((RadiusServerObject) radius.getServerObject()).getIpAddress());

		// Puts HAM into failure, so the second run reports success false with conclusion
		// ham.not.available.
		ham.setUp(null);
		finish = runJob("ham-job-2");
		assertEquals(Boolean.FALSE, finish.get("success"));
		assertEquals("ham.not.available", finish.get("conclusion"));
		// Every service stored by the first run is now DOWN.
		for (HamService service : services.findAll()) {
			assertEquals(HamServiceStatus.DOWN, service.getServiceStatus());
		}
	}

	/** ovclient's service status is readable over JMX: logged in as primary, it reads StartPending. */
	@Test
	public void jmxServiceStatus() throws Exception {
		// Standard RMI connector URL; the port comes from the jmx.service.port system property,
		// which the test run must provide.
		JMXConnector jmx = JMXConnectorFactory.connect(new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:"
				+ System.getProperty("jmx.service.port") + "/jmxrmi"));
		try {
			MBeanServerConnection server = jmx.getMBeanServerConnection();
			ObjectName name = new ObjectName("com.lorrero.ov.ngnms:type=NextGenService,name=ovclient");
			assertEquals("ovclient", server.getAttribute(name, "KeyName"));
			assertEquals("StartPending", server.getAttribute(name, "ServiceStatus"));
		} finally {
			// Closed in finally so a failed assertion does not leave the connection open.
			jmx.close();
		}
	}

	/** A port view request goes to the poller with its devices; the poller's report comes back to the requester. */
	@Test
	public void portViewRequest() throws Exception {
		// Only poller tasks whose actor property is OvClientService are taken. The subscription is
		// made before the request, so the task is not missed.
		BlockingQueue<NGMessage> tasks = listen("PollerTaskRequestQueue", DestinationType.Queue,
				"actor = 'OvClientService'");
		PortViewRequest request = new PortViewRequest();
		for (String ip : new String[] { "10.5.5.1", "10.5.5.2" }) {
			PortViewDeviceInfo device = new PortViewDeviceInfo();
			device.setIpAddress(ip);
			request.getDeviceInfos().add(device);
		}
		NGMessage message = new NGMessage(request);
		// cmd and cmdOption mark this as a port view creation.
		message.setProperty("cmd", "PORT_VIEW");
		message.setProperty("cmdOption", "Create");
		JmsRequesterProvider requesters = new JmsRequesterProvider();
		// Synchronous requester with a 20-second reply timeout, removed in finally.
		JmsSendSyncReceive requester = requesters.buildSyncSendSyncReceive(JMS,
				new DestinationInfo("OVClientPortViewServiceQueue", DestinationType.Queue), null, 20000L);
		try {
			// The first reply opens a multipart answer and serves as the handle for fetching its
			// later parts.
			NGMessage start = requester.request(message);
			NGMessage task = tasks.poll(20, TimeUnit.SECONDS);
			assertNotNull(task);
			PortViewRequest delivered = task.getBodyUsingJsonAnnotation(PortViewRequest.class);
			assertEquals("10.5.5.2", delivered.getDeviceInfos().get(1).getIpAddress());
			// The report body is built from the delivered request: two devices give "2 devices
			// viewed". It carries the task's taskId and the same actor, and the final and success
			// flags set to true.
			NGMessage report = new NGMessage(delivered.getDeviceInfos().size() + " devices viewed");
			report.setProperty("taskId", task.getProperty("taskId"));
			report.setProperty("actor", "OvClientService");
			report.setProperty("final", "true");
			report.setProperty("success", "true");
			send("PollerTaskResponseTopic", DestinationType.Topic, report);
			// The first part is the relayed report body; the next part must be the
			// end-of-multipart flag message.
			NGMessage part = requester.retrieveAPartOfMessage(start, 20000L);
			assertEquals("2 devices viewed", part.getBodyUsingJsonAnnotation(String.class));
			assertTrue(NGMultiPartMessageUtil.isEndMultiPartFlagMessage(requester.retrieveAPartOfMessage(start, 20000L)));
		} finally {
			requesters.removeRequester(requester);
		}
	}

	/** A tenant's remove event deletes its data; its add event runs the initializers (here: the tenant's OV LDAP server). */
	@Test
	public void tenantEvents() throws Exception {
		// If NG_HOME is unset, the parent is null and the path is taken relative to the working
		// directory.
		File data = new File(System.getenv("NG_HOME"), "services/ovclient/data/tenant-1");
		// Created so the REMOVE event has a directory to delete.
		data.mkdirs();
		send("NGTenantEventTopic", DestinationType.Topic, tenantEvent("tenant-1", "REMOVE"));
		// Waits up to 10 seconds for the directory to disappear.
		for (int i = 0; i < 40 && data.exists(); i++) {
			Thread.sleep(250);
		}
		assertFalse(data.exists());

		// Set before the ADD event; the assertion below expects the tenant's LDAP server to carry
		// this host.
		System.setProperty("ov.ldap.host", "10.6.6.1");
		send("NGTenantEventTopic", DestinationType.Topic, tenantEvent("tenant-1", "ADD"));
		// The list of authentication servers kept for tenant-1, polled for up to 10 seconds until
		// a row appears.
		ListManagerFileServer authServers = ListManagerFileServer.instance(
				new XYPath(new String[] { "secureviewsa", "autherserver", "ListManagerFileAuthServer" }), "tenant-1");
		for (int i = 0; i < 40 && authServers.getRows().isEmpty(); i++) {
			Thread.sleep(250);
		}
		// The first row's Name column holds the LDAP server object.
		assertEquals("10.6.6.1", ((LdapAuthServer) authServers.getRows().get(0).get("Name")).getHostName());
	}

	/**
	 * Body of a tenant event: the tenant id and ADD or REMOVE.
	 */
	private static Map<String, String> tenantEvent(String tenantId, String eventType) {
		Map<String, String> event = new HashMap<String, String>();
		event.put("tenantId", tenantId);
		event.put("eventType", eventType);
		return event;
	}

	/**
	 * Old and new devices built here share the id, MAC and status and differ only in IP address.
	 */
	private static Device device(ObjectId id, String ip) throws Exception {
		Device device = new Device();
		device.setInstanceid(id);
		device.setIpAddress(InetAddress.getByName(ip));
		device.setMacAddress("00:e0:b1:aa:bb:cc");
		device.setStatus("Up");
		return device;
	}

	/**
	 * A standalone, UP service with a RADIUS server at the given address.
	 */
	private static HamServiceInfo hamService(String ip, String radiusIp) {
		HamServiceInfo service = new HamServiceInfo();
		service.setIpAddress(ip);
		service.setSetupMode(HamSetupMode.STANDALONE);
		service.setServiceStatus(HamServiceStatus.UP);
		HamRadiusServerInfo radius = new HamRadiusServerInfo();
		radius.setIpAddress(radiusIp);
		radius.setSecret("secret");
		service.setRadiusServerInfo(radius);
		return service;
	}

	/** Has the scheduler run the HAM info job and returns the body of its finish report. */
	private static Map<?, ?> runJob(String jobId) throws Exception {
		// The selector keeps only this job's FINISHED report; the subscription is made before the
		// job is sent.
		BlockingQueue<NGMessage> progress = listen("SchedulerProgressUpdate", DestinationType.Topic,
				"jobId = '" + jobId + "' AND status = 'FINISHED'");
		Map<String, Object> run = new HashMap<String, Object>();
		run.put("jobId", jobId);
		run.put("requestType", "EXECUTE");
		// EXECUTE on the HAM job queue asks the job to run now.
		send("HAMJobQueue", DestinationType.Queue, run);
		NGMessage finish = progress.poll(30, TimeUnit.SECONDS);
		assertNotNull(finish);
		// The finish body read as a map, whose success and conclusion keys the test checks.
		return finish.getBodyUsingJsonAnnotation(Map.class);
	}

	/** Applies the components to the OV server's SAA configuration and returns its "result". */
	private static Object saa(PmlOperations pml, Object... components) throws Exception {
		// The components are alternating name/value pairs. An odd count throws
		// ArrayIndexOutOfBoundsException, and a value that is not Serializable throws
		// ClassCastException.
		Map<String, Serializable> values = new HashMap<String, Serializable>();
		for (int i = 0; i < components.length; i += 2) {
			values.put((String) components[i], (Serializable) components[i + 1]);
		}
		// The two boolean flags are passed to apply unchanged; the target descriptor names a test
		// target.
		return pml.apply("ethoam/SAAConfig", values, new DefaultTargetDescriptor("test", "test", ""), true, false)
				.getComponent("result").getValue();
	}

	private static void send(String name, DestinationType type, Object body, String... properties)
			throws Exception {
		// A body that is already an NGMessage is sent as is; anything else is wrapped.
		NGMessage message = body instanceof NGMessage ? (NGMessage) body : new NGMessage(body);
		// Trailing varargs are alternating property name/value pairs.
		for (int i = 0; i < properties.length; i += 2) {
			message.setProperty(properties[i], properties[i + 1]);
		}
		// A fresh provider and sender per call; the sender is removed right after the single send.
		JmsSenderProvider senders = new JmsSenderProvider();
		JmsSender sender = senders.buildSyncSender(JMS, new DestinationInfo(name, type), null);
		sender.send(message);
		senders.removeSender(sender);
	}

	private static BlockingQueue<NGMessage> listen(String name, DestinationType type, String selector)
			throws Exception {
		// The listener thread adds to this queue and the test thread polls it; LinkedBlockingQueue
		// is thread-safe and unbounded.
		final BlockingQueue<NGMessage> received = new LinkedBlockingQueue<NGMessage>();
		new JmsReceiverProvider().buildAsyncReceiver(JMS, new DestinationInfo(name, type), selector, null)
				.start(new NGMessageAbstractListener() {
					@Override
					public void onMessage(NGMessage message) {
						received.add(message);
					}
				});
		return received;
	}
}
