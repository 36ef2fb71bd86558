/*
 * Stands in for the locator part of the NG HAM (UPAM) service: answers HAM's locator queries (OvHamLocatorRequest;
 * HamServiceStandIn answers the other HAM requests) on the HAM queue (system property jms.queue.ham, default
 * HAMServiceQueue) with the authentication of the wireless clients that match: the clients of the WMA stand-in's
 * file (wma.file, see WmaServiceStandIn) that name an authenticated user. FAIL without that file.
 */
package com.lorrero.ov.ngnms.wma.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.lorrero.ov.ngnms.domain.models.locator.request.OvHamLocatorRequest;
import com.lorrero.ov.ngnms.domain.models.locator.response.OvHamLocatorResponse;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageProcessor;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;

public class HamLocatorStandIn implements NGMessageProcessor {

	static void start(Properties jmsProperties) throws NGMessagingException {
		JmsAsyncReceiveSend responder = new JmsResponderProvider().buildAsyncReceiveSend(jmsProperties,
				new DestinationInfo(System.getProperty("jms.queue.ham", "HAMServiceQueue"), DestinationType.Queue),
				"NGBodyClass = '" + OvHamLocatorRequest.class.getName() + "'", null);
		responder.setProcessor(new HamLocatorStandIn());
		responder.start();
	}

	@Override
	public NGMessage processMessage(NGMessage message) {
		OvHamLocatorResponse answer = new OvHamLocatorResponse();
		List<String[]> lines = WmaServiceStandIn.lines("client");
		answer.setStatus(lines == null ? "FAIL" : "SUCCESS");
		answer.setResponseData(new ArrayList<Map<String, Object>>());
		try {
			OvHamLocatorRequest query = message.getBodyUsingJsonAnnotation(OvHamLocatorRequest.class);
			for (String[] line : lines == null ? new ArrayList<String[]>() : lines) {
				if (line.length > 7 && WmaServiceStandIn.matches(query.getQueryType(), query.getQueryStr(), line[5],
						line[4], line[7])) {
					Map<String, Object> auth = new LinkedHashMap<String, Object>();
					auth.put("deviceMAC", line[4]);
					auth.put("deviceIP", line[5]);
					auth.put("apMAC", line[2]);
					auth.put("userName", line[7]);
					answer.getResponseData().add(auth);
				}
			}
		} catch (NGMessagingException e) {
			answer.setStatus("FAIL");
		}
		return new NGMessage(answer);
	}
}
