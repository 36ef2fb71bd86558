/*
 * Tests ovclient's discovery-lite queue by sending request objects through
 * OVClientTestSupport.request and watching the outcome on the discovery progress and poller report
 * topics. Each test starts ovclient, subscribes to its topic, and starts the poller service on the
 * same transport. It then adds devices through the queue and triggers a discovery under an id
 * fetched by a separate trigger-id request. Progress reports land in a per-instance queue, which
 * statusByIp drains: it keeps only reports of its own trigger and stops once one of them says 100
 * percent.
 */
package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.alcatel.ov1.deviceview.shared.LLDPLink;
import com.alcatel.ov1.deviceview.shared.LLDPLinkCollection;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.lorrero.ov.ngnms.discovery.DiscoveryDeviceInfo;
import com.lorrero.ov.ngnms.discovery.DiscoveryInfo;
import com.lorrero.ov.ngnms.discovery.request.TriggerDiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discover.GetTriggerIdRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discoverydevice.AddDiscoveryDeviceRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryFaultResponse;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseAtmosObj;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoveryGetTriggerIdSuccessResponse;
import com.lorrero.ov.ngnms.discovery.vo.DiscoveryIpAddressRangeVO;
import com.lorrero.ov.ngnms.discovery.vo.DiscoveryProfileVO;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.poller.standin.PollerServiceStandIn;

/**
 * Discovery lite: three devices are added through NG, the OV server finds the first one (this machine) reachable and
 * the third to be an access point, and their rediscovery (OV server and poller) is reported per device on the progress
 * topic; poll links of the first device polls its LLDP neighbour too; a rediscovery of more devices than allowed is
 * refused.
 */
public class DiscoveryLiteJobTest {

	/**
	 * Every request in both tests goes to this queue.
	 */
	private static final String QUEUE = "OVDiscoveryLiteServiceQueue";

	/**
	 * Filled only by the progress listener of the first test; JUnit creates a new instance per
	 * test method, so each test has its own queue.
	 */
	private final BlockingQueue<DiscoveryResponseAtmosObj> progress = new LinkedBlockingQueue<DiscoveryResponseAtmosObj>();

	@Test
	public void rediscoversAddedDevicesPollsLinksAndRefusesTooMany() throws Exception {
		OVClientTestSupport.start();
		subscribe("DiscoveryProgressTopic", new NGMessageAbstractListener() {
			@Override
			public void onMessage(NGMessage message) {
				// onMessage cannot throw the checked exception, so it is rethrown unchecked.
				try {
					progress.add(message.getBodyUsingJsonAnnotation(DiscoveryResponseAtmosObj.class));
				} catch (NGMessagingException e) {
					throw new IllegalStateException(e);
				}
			}
		});

		// Started after the progress subscription and before the devices are added.
		PollerServiceStandIn.start(OVClientTestSupport.TRANSPORT_URI); // the NG poller, for the access point
		// Only the first address is expected to rediscover successfully, the second to fail, and
		// the third is handed to the poller.
		List<String> ips = Arrays.asList("127.0.0.1", "192.0.2.15", "127.0.15.3");
		for (String ip : ips) {
			DiscoveryProfileVO profile = new DiscoveryProfileVO();
			profile.setName("switch-" + ip);
			AddDiscoveryDeviceRequestObject add = new AddDiscoveryDeviceRequestObject();
			add.setDiscoveryDeviceInfo(new DiscoveryDeviceInfo(ip, profile));
			// Each add must answer disc.create.success before the next is sent.
			assertEquals("disc.create.success", ((DiscoveryResponseObject) OVClientTestSupport.request(QUEUE, add)).getMessage().getCode());
		}
		// the OV server: the third device is a HAN access point (rediscovered by the poller)
		DiscoveryOperations ov = ServiceFactory.instance().getDiscoveryOperations();
		// The OV server's cached item for the third device gets a new sysObjectId and is added
		// again, so the server holds the changed item.
		DiscoveryListItem ap = ov.getCachedDiscoveryItem(ips.get(2));
		ap.setSysObjectId("1.3.6.1.4.1.6486.802.1.1.2.1");
		ov.addDiscoveryItem(ap);

		Map<String, String> expected = new TreeMap<String, String>();
		expected.put("127.0.0.1", "disc.rediscover.success");
		expected.put("192.0.2.15", "disc.rediscover.fail");
		// Keyed by unique key, not by address, because the poller reports that device by id.
		expected.put(ap.getUniqueKeyDLI(), "disc.rediscover.success"); // the poller reports the device as asked: by id
		// The map's keys are whatever entries the status reports list, so addresses and the access
		// point's id sit side by side.
		assertEquals(expected, statusByIp("reDiscovery", ips));

		// poll links: the first device's LLDP neighbour (the second device) is polled after it
		DiscoveryListItem linked = ov.getCachedDiscoveryItem(ips.get(0));
		// A one-link LLDP collection pointing at the second address is stored on the first device
		// under the app value LLDPLinks, and the device is added again.
		LLDPLinkCollection links = new LLDPLinkCollection();
		LLDPLink link = new LLDPLink();
		link.setRemoteIP(ips.get(1));
		links.addObject(link);
		linked.setAppValue("LLDPLinks", links);
		ov.addDiscoveryItem(linked);
		// pollLinks runs on the first device only, yet the second device is reported too, through
		// the link: success for the first and fail for the second, as before.
		expected.remove(ap.getUniqueKeyDLI());
		assertEquals(expected, statusByIp("pollLinks", ips.subList(0, 1)));

		// more devices than the validator lets be rediscovered at once (discovery.maxDevicesRecovery, 500)
		List<String> tooMany = new ArrayList<String>();
		for (int i = 0; i < 501; i++) {
			tooMany.add("10.16." + (i / 250) + "." + (i % 250 + 1));
		}
		// One over the limit, so the request is answered with a fault instead of a trigger.
		DiscoveryResponseObject refused = trigger(triggerId(), "reDiscovery", tooMany);
		assertEquals(DiscoveryFaultResponse.class, refused.getClass());
		assertEquals("disc.rediscover.exceeded.devices", refused.getMessage().getCode());
		// The single message parameter is the limit, 500.
		assertEquals(Collections.singletonList("500"), refused.getMessage().getParams());
	}

	@Test
	public void sweepOfASingleAddressRangeAsksThePollersForTheDeviceAtIt() throws Exception {
		OVClientTestSupport.start();
		final BlockingQueue<String> pollerReports = new LinkedBlockingQueue<String>();
		subscribe("PollerReportTopic", new NGMessageAbstractListener() {
			@Override
			public void onMessage(NGMessage message) {
				// Raw JSON bodies are kept, so the search below is a plain text match.
				pollerReports.add(message.getJsonBody());
			}
		});
		PollerServiceStandIn.start(OVClientTestSupport.TRANSPORT_URI);
		String ip = "127.0.0.9"; // added to the discovery list, so in NG's device collection
		DiscoveryProfileVO profile = new DiscoveryProfileVO();
		profile.setName("switch-" + ip);
		AddDiscoveryDeviceRequestObject add = new AddDiscoveryDeviceRequestObject();
		add.setDiscoveryDeviceInfo(new DiscoveryDeviceInfo(ip, profile));
		// The add must succeed before the sweep is triggered.
		assertEquals("disc.create.success", ((DiscoveryResponseObject) OVClientTestSupport.request(QUEUE, add)).getMessage().getCode());

		// a sweep of the range of just that address: the pollers are asked for the device
		DiscoveryIpAddressRangeVO range = new DiscoveryIpAddressRangeVO();
		// A range whose start and end are the same address, with an empty address list.
		range.setStartIP(ip);
		range.setEndIP(ip);
		assertEquals("disc.trigger.success", trigger(triggerId(), "sweepDiscovery", Collections.<String>emptyList(), range).getMessage().getCode());
		// One 10-second budget covers all reports; reports about other devices are skipped.
		long deadline = System.currentTimeMillis() + 10000;
		String report;
		do {
			report = pollerReports.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
		} while (report != null && !report.contains("\"" + ip + "\""));
		// A null report means the deadline passed without a report on this address.
		assertNotNull("no poller report on " + ip, report);
	}

	private static void subscribe(String topic, NGMessageAbstractListener listener) throws Exception {
		// Each subscription builds its own properties with the shared transport URI.
		Properties jms = new Properties();
		jms.setProperty("transportURI", OVClientTestSupport.TRANSPORT_URI);
		new JmsReceiverProvider().buildAsyncReceiver(jms, new DestinationInfo(topic, DestinationType.Topic), null, null)
				.start(listener);
	}

	private static String triggerId() throws Exception {
		// The success response's data is the new trigger id.
		return ((DiscoveryGetTriggerIdSuccessResponse) OVClientTestSupport.request(QUEUE, new GetTriggerIdRequestObject())).getData();
	}

	/** Runs the discovery type on the devices and returns the last status reported of each until 100 percent. */
	private Map<String, String> statusByIp(String type, List<String> ips) throws Exception {
		// A fresh trigger id per run, so reports from earlier runs are told apart.
		String triggerId = triggerId();
		assertEquals("disc.trigger.success", trigger(triggerId, type, ips).getMessage().getCode());
		Map<String, String> statusByIp = new TreeMap<String, String>();
		int percent = 0;
		while (percent < 100) {
			DiscoveryResponseAtmosObj report = progress.poll(60, TimeUnit.SECONDS);
			assertNotNull("progress of " + triggerId, report);
			// Reports for other triggers are dropped, though each one still counts against the
			// 60-second wait for the next report.
			if (triggerId.equals(report.getTriggerId())) {
				// A later status for the same address overwrites the earlier one, so the map ends
				// with the last status reported.
				if ("status".equals(report.getType())) {
					for (String ip : report.getIpAddresses()) {
						statusByIp.put(ip, report.getStatus().getCode());
					}
				} else {
					// Any report that is not a status must be a percent report; the loop ends on
					// the first one at 100 or above.
					assertEquals("percent", report.getType());
					percent = report.getPercent();
				}
			}
		}
		return statusByIp;
	}

	private static DiscoveryResponseObject trigger(String triggerId, String type, List<String> ips,
			DiscoveryIpAddressRangeVO... ranges) throws Exception {
		// With no ranges given, the varargs give an empty range list.
		DiscoveryInfo info = new DiscoveryInfo();
		info.setDiscoveryType(type);
		info.setIpRangeList(Arrays.asList(ranges));
		info.setIpsTarget(new DiscoveryInfo.IpsTarget());
		info.getIpsTarget().setIpList(ips);
		TriggerDiscoveryRequestObject request = new TriggerDiscoveryRequestObject();
		request.setInfo(info);
		request.setTriggerId(triggerId);
		return (DiscoveryResponseObject) OVClientTestSupport.request(QUEUE, request);
	}
}
