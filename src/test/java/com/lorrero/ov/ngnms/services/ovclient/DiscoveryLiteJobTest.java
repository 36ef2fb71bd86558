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
import com.lorrero.ov.ngnms.discovery.vo.DiscoveryProfileVO;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.poller.standin.PollerServiceStandIn;

/**
 * Discovery lite: three devices are added through NG, the OV server finds the first one up and the third to be an
 * access point, and their rediscovery (OV server and poller) is reported per device on the progress topic; a
 * rediscovery of more devices than allowed is refused.
 */
public class DiscoveryLiteJobTest {

	private static final String QUEUE = "OVDiscoveryLiteServiceQueue";

	@Test
	public void rediscoversAddedDevicesAndRefusesTooMany() throws Exception {
		OVClientTestSupport.start();
		final BlockingQueue<DiscoveryResponseAtmosObj> progress = new LinkedBlockingQueue<DiscoveryResponseAtmosObj>();
		Properties jms = new Properties();
		jms.setProperty("transportURI", OVClientTestSupport.TRANSPORT_URI);
		new JmsReceiverProvider().buildAsyncReceiver(jms, new DestinationInfo("DiscoveryProgressTopic", DestinationType.Topic),
				null, null).start(new NGMessageAbstractListener() {
					@Override
					public void onMessage(NGMessage message) {
						try {
							progress.add(message.getBodyUsingJsonAnnotation(DiscoveryResponseAtmosObj.class));
						} catch (NGMessagingException e) {
							throw new IllegalStateException(e);
						}
					}
				});

		PollerServiceStandIn.start(OVClientTestSupport.TRANSPORT_URI); // the NG poller, for the access point
		List<String> ips = Arrays.asList("10.15.0.1", "10.15.0.2", "10.15.0.3");
		for (String ip : ips) {
			DiscoveryProfileVO profile = new DiscoveryProfileVO();
			profile.setName("switch-" + ip);
			AddDiscoveryDeviceRequestObject add = new AddDiscoveryDeviceRequestObject();
			add.setDiscoveryDeviceInfo(new DiscoveryDeviceInfo(ip, profile));
			assertEquals("disc.create.success", ((DiscoveryResponseObject) OVClientTestSupport.request(QUEUE, add)).getMessage().getCode());
		}
		// the OV server: the first device answers its polls, the third is a HAN access point (rediscovered by the poller)
		DiscoveryOperations ov = ServiceFactory.instance().getDiscoveryOperations();
		DiscoveryListItem up = ov.getCachedDiscoveryItem(ips.get(0));
		up.setStatus("Up");
		ov.addDiscoveryItem(up);
		DiscoveryListItem ap = ov.getCachedDiscoveryItem(ips.get(2));
		ap.setSysObjectId("1.3.6.1.4.1.6486.802.1.1.2.1");
		ov.addDiscoveryItem(ap);

		String triggerId = triggerId();
		assertEquals("disc.trigger.success", rediscover(triggerId, ips).getMessage().getCode());
		Map<String, String> statusByIp = new TreeMap<String, String>();
		int percent = 0;
		while (percent < 100) {
			DiscoveryResponseAtmosObj report = progress.poll(60, TimeUnit.SECONDS);
			assertNotNull("progress of " + triggerId, report);
			if (triggerId.equals(report.getTriggerId())) {
				if ("status".equals(report.getType())) {
					statusByIp.put(report.getIpAddresses().get(0), report.getStatus().getCode());
				} else {
					assertEquals("percent", report.getType());
					percent = report.getPercent();
				}
			}
		}
		Map<String, String> expected = new TreeMap<String, String>();
		expected.put("10.15.0.1", "disc.rediscover.success");
		expected.put("10.15.0.2", "disc.rediscover.fail");
		expected.put(ap.getUniqueKeyDLI(), "disc.rediscover.success"); // the poller reports the device as asked: by id
		assertEquals(expected, statusByIp);

		// more devices than the validator lets be rediscovered at once (discovery.maxDevicesRecovery, 500)
		List<String> tooMany = new ArrayList<String>();
		for (int i = 0; i < 501; i++) {
			tooMany.add("10.16." + (i / 250) + "." + (i % 250 + 1));
		}
		DiscoveryResponseObject refused = rediscover(triggerId(), tooMany);
		assertEquals(DiscoveryFaultResponse.class, refused.getClass());
		assertEquals("disc.rediscover.exceeded.devices", refused.getMessage().getCode());
		assertEquals(Collections.singletonList("500"), refused.getMessage().getParams());
	}

	private static String triggerId() throws Exception {
		return ((DiscoveryGetTriggerIdSuccessResponse) OVClientTestSupport.request(QUEUE, new GetTriggerIdRequestObject())).getData();
	}

	private static DiscoveryResponseObject rediscover(String triggerId, List<String> ips) throws Exception {
		DiscoveryInfo info = new DiscoveryInfo();
		info.setDiscoveryType("reDiscovery");
		info.setIpsTarget(new DiscoveryInfo.IpsTarget());
		info.getIpsTarget().setIpList(ips);
		TriggerDiscoveryRequestObject request = new TriggerDiscoveryRequestObject();
		request.setInfo(info);
		request.setTriggerId(triggerId);
		return (DiscoveryResponseObject) OVClientTestSupport.request(QUEUE, request);
	}
}
