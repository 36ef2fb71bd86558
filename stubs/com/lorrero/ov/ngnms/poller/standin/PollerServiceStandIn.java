/*
 * Stands in for the NG poller service: answers the poller requests on its queue (system property
 * jms.queue.pollerRequest, default PollerRequestQueue) with the id of the job it opens ({"jobId": ...}), and for an
 * EXECUTE request reports the job on the report topic (jms.topic.pollerReport, default PollerReportTopic, property
 * "actor" = the request's actor): each requested device (an address, or the instance id of a device of NG's device
 * collection in MongoDB: mongo.host, mongo.port, mongo.db) as a unit (friendly name = the device as given) that
 * succeeded when its address answers the OV server stand-in's reachability check, else failed; status FINISHED.
 */
package com.lorrero.ov.ngnms.poller.standin;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.alcatel.ov1.services.shared.DiscoveryOperationsStandIn;
import com.alcatel.ov1.util.shared.MongoUtils;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageProcessor;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.poller.message.PollerResponse;
import com.lorrero.ov.ngnms.poller.model.PollerRequestStatus;
import com.lorrero.ov.ngnms.poller.model.request.NGSourceUnit;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

public class PollerServiceStandIn implements NGMessageProcessor {

	private static final Logger LOGGER = LoggerFactory.getLogger(PollerServiceStandIn.class);

	private JmsSender reportSender;
	/** Reports a job once its id has been answered. */
	private final ScheduledExecutorService reporter = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Starts answering on the poller request queue of the broker at the transport URI.
	 */
	public static PollerServiceStandIn start(String transportURI) throws NGMessagingException {
		Properties jmsProperties = new Properties();
		jmsProperties.setProperty("transportURI", transportURI);
		PollerServiceStandIn standIn = new PollerServiceStandIn();
		standIn.reportSender = new JmsSenderProvider().buildAsyncSender(jmsProperties, new DestinationInfo(
				System.getProperty("jms.topic.pollerReport", "PollerReportTopic"), DestinationType.Topic), Durable.DISABLE);
		JmsAsyncReceiveSend responder = new JmsResponderProvider().buildAsyncReceiveSend(jmsProperties, new DestinationInfo(
				System.getProperty("jms.queue.pollerRequest", "PollerRequestQueue"), DestinationType.Queue), null, null);
		responder.setProcessor(standIn);
		responder.start();
		return standIn;
	}

	@Override
	@SuppressWarnings("unchecked")
	public NGMessage processMessage(NGMessage message) {
		try {
			Map<String, Object> request = message.getBodyUsingJsonAnnotation(Map.class);
			String jobId = "STOP".equals(request.get("requestType")) ? (String) request.get("jobId") : UUID.randomUUID().toString();
			if ("EXECUTE".equals(request.get("requestType"))) {
				Object devices = request.get("devices");
				report(jobId, (String) request.get("actor"), devices == null ? Collections.<String>emptyList() : (List<String>) devices);
			}
			message.setBodyUsingJsonAnnotation(Collections.singletonMap("jobId", jobId));
		} catch (NGMessagingException e) {
			LOGGER.error("Cannot answer the poller request {}", message, e);
		}
		return message;
	}

	private void report(String jobId, String actor, final List<String> devices) {
		final PollerResponse response = new PollerResponse();
		response.setUniqueId(jobId);
		response.setActor(actor);
		response.setStatus(PollerRequestStatus.FINISHED);
		reporter.schedule(new Runnable() {
			@Override
			public void run() {
				try {
					for (String device : devices) {
						NGSourceUnit unit = new NGSourceUnit();
						unit.setFriendlyName(device);
						(DiscoveryOperationsStandIn.answers(address(device)) ? response.getSucceededUnits()
								: response.getFailedUnits()).add(unit);
					}
					NGMessage report = new NGMessage();
					report.setProperty("actor", response.getActor());
					report.setBodyUsingJsonAnnotation(response);
					reportSender.send(report);
				} catch (NGMessagingException e) {
					LOGGER.error("Cannot report the poller job {}", response.getUniqueId(), e);
				}
			}
		}, 1, TimeUnit.SECONDS);
	}

	/** The address of the device as given: the one NG's device collection holds for that instance id, or itself. */
	private String address(String device) {
		DBObject known = ObjectId.isValid(device) ? MongoUtils.instance().getDB().getCollection("device")
				.findOne(new BasicDBObject("_id", new ObjectId(device))) : null;
		return known == null ? device : (String) known.get("ipAddress");
	}
}
