/*
 * Stands in for the NG WMA (wireless management) service: answers the requests ovclient sends it on its queue (system
 * property jms.queue.wmaResponse, default WmaOvServiceQueue): the AP group request (OvWmaRequestObject, GET apGroup)
 * with the AP groups, and the locator queries (OvWmaLocatorRequest, in multi-part form) with the clients of each AP
 * that match; HamLocatorStandIn, started with it, answers HAM's locator queries. It answers from the file named by the
 * system property wma.file, read at each request (FAIL without it), one AP group or wireless client a line:
 *   group <name>
 *   client <AP IP> <AP MAC> <AP name> <client MAC> <client IP> <VLAN> [authenticated user]
 * ('#' lines are skipped). It reaches no AP.
 */
package com.lorrero.ov.ngnms.wma.standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.lorrero.ov.ngnms.domain.models.OvWmaRequestObject;
import com.lorrero.ov.ngnms.domain.models.OvWmaResponseObject;
import com.lorrero.ov.ngnms.domain.models.locator.request.OvWmaLocatorRequest;
import com.lorrero.ov.ngnms.domain.models.locator.response.APLocatorResponse;
import com.lorrero.ov.ngnms.domain.models.locator.response.OvWmaLocatorResponse;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.NGMultiPartMessageProcessor;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;

public class WmaServiceStandIn extends NGMultiPartMessageProcessor {

	private static final Logger LOGGER = LoggerFactory.getLogger(WmaServiceStandIn.class);

	private JmsAsyncReceiveSend responder;

	/**
	 * Starts answering on the WMA queue (and, through HamLocatorStandIn, HAM's locator queries on the HAM queue) of
	 * the broker at the transport URI.
	 */
	public static WmaServiceStandIn start(String transportURI) throws NGMessagingException {
		Properties jmsProperties = new Properties();
		jmsProperties.setProperty("transportURI", transportURI);
		WmaServiceStandIn standIn = new WmaServiceStandIn();
		standIn.responder = new JmsResponderProvider().buildAsyncReceiveSend(jmsProperties,
				new DestinationInfo(System.getProperty("jms.queue.wmaResponse", "WmaOvServiceQueue"), DestinationType.Queue),
				"NGBodyClass IN ('" + OvWmaRequestObject.class.getName() + "', '" + OvWmaLocatorRequest.class.getName()
						+ "')", null);
		standIn.responder.setProcessor(standIn);
		standIn.responder.start();
		HamLocatorStandIn.start(jmsProperties);
		return standIn;
	}

	/** The AP group request, answered at once (null for a locator query, answered in parts). */
	@Override
	public NGMessage processMessage(NGMessage message) {
		Object request;
		try {
			request = message.getBodyUsingJsonAnnotation(Object.class);
		} catch (NGMessagingException e) {
			request = null;
		}
		if (request instanceof OvWmaLocatorRequest) {
			return null;
		}
		OvWmaRequestObject asked = request instanceof OvWmaRequestObject ? (OvWmaRequestObject) request : null;
		List<String[]> lines = lines("group");
		OvWmaResponseObject answer = new OvWmaResponseObject(asked == null ? null : asked.getWmaId(), "FAIL", null,
				null, null);
		if (asked == null || !"GET".equals(asked.getAction()) || !"apGroup".equals(asked.getObject())) {
			answer.setMsgCode("wma.request.unsupported");
		} else if (lines == null) {
			answer.setMsgCode("wma.not.setup");
		} else {
			List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
			for (String[] line : lines) {
				Map<String, Object> group = new LinkedHashMap<String, Object>();
				group.put("groupName", line[1]);
				groups.add(group);
			}
			answer.setStatus("SUCCESS");
			answer.setResponseData(groups);
		}
		return new NGMessage(answer);
	}

	/** A locator query: one part listing, for each AP, its clients that match. */
	@Override
	public void processMessage(NGMessage message, NGMessage startFlagMessage, NGMessage endFlagMessage) {
		try {
			OvWmaLocatorRequest query = message.getBodyUsingJsonAnnotation(OvWmaLocatorRequest.class);
			List<String[]> lines = lines("client");
			OvWmaLocatorResponse answer = new OvWmaLocatorResponse();
			answer.setStatus(lines == null ? "FAIL" : "SUCCESS");
			Map<String, APLocatorResponse> aps = new LinkedHashMap<String, APLocatorResponse>();
			for (String[] line : lines == null ? new ArrayList<String[]>() : lines) {
				if (!matches(query.getQueryType(), query.getQueryStr(), line[5], line[4], line.length > 7 ? line[7] : null)) {
					continue;
				}
				APLocatorResponse ap = aps.computeIfAbsent(line[1], k -> new APLocatorResponse());
				ap.setApIP(line[1]);
				ap.setApMAC(line[2]);
				ap.setApName(line[3]);
				if (ap.getResponseData() == null) {
					ap.setResponseData(new ArrayList<Map<String, Object>>());
				}
				Map<String, Object> client = new LinkedHashMap<String, Object>();
				client.put("clientMAC", line[4]);
				client.put("clientIP", line[5]);
				client.put("vlanID", Integer.valueOf(line[6]));
				client.put("authUser", line.length > 7 ? line[7] : "");
				ap.getResponseData().add(client);
			}
			answer.setResponseData(new ArrayList<APLocatorResponse>(aps.values()));
			responder.respondAPart(NGMultiPartMessageUtil.buildAPartOfMessageUsingJsonAnnotation(answer, null,
					startFlagMessage), startFlagMessage);
			responder.respondAPart(endFlagMessage, startFlagMessage);
		} catch (NGMessagingException e) {
			LOGGER.error("Cannot answer the WMA locator query {}", message, e);
		}
	}

	/** Whether a client (IP, MAC, user) matches the locator query ("all", or the locator's search type and value). */
	static boolean matches(String type, String value, String ip, String mac, String user) {
		return "all".equals(type) || ("IP Address".equals(type) && ip.equals(value))
				|| ("MAC Address".equals(type) && hex(mac).equals(hex(value)))
				|| ("Auth. User".equals(type) && value.equals(user));
	}

	private static String hex(String mac) {
		return String.valueOf(mac).replaceAll("[^0-9A-Fa-f]", "").toLowerCase();
	}

	/** The fields of the lines of the given kind in the file named by wma.file; null without it or unreadable. */
	static List<String[]> lines(String kind) {
		String file = System.getProperty("wma.file");
		if (file == null) {
			return null;
		}
		List<String[]> lines = new ArrayList<String[]>();
		try {
			for (String line : Files.readAllLines(Paths.get(file))) {
				String[] fields = line.trim().split("\\s+");
				if (fields[0].equals(kind) && fields.length >= ("group".equals(kind) ? 2 : 7)) {
					lines.add(fields);
				}
			}
		} catch (IOException e) {
			LOGGER.error("Cannot read the WMA data of {}", file, e);
			return null;
		}
		return lines;
	}
}
