/*
 * Stands in for the NG HAM (UPAM) service: answers the HAM requests (OvHamRequestObject; other requests on the
 * queue, e.g. the locator's, are left to others) on its queue (system property jms.queue.ham, default
 * HAMServiceQueue) from the HAM services it was set up with (setUp, or at start the JSON list of HamServiceInfo in
 * the file named by the system property ham.services, default ham-services.json, when there is one), kept in
 * memory. A GET of the HAM target answers SUCCESS with a HamInfo listing them; while it is not set up, and for any
 * other action, it answers FAIL with a message code.
 */
package com.lorrero.ov.ngnms.ham.standin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.lorrero.ov.ngnms.domain.model.ham.HamInfo;
import com.lorrero.ov.ngnms.domain.model.ham.HamRequestAction;
import com.lorrero.ov.ngnms.domain.model.ham.HamRequestTargetType;
import com.lorrero.ov.ngnms.domain.model.ham.HamServiceInfo;
import com.lorrero.ov.ngnms.domain.model.ham.OvHamRequestObject;
import com.lorrero.ov.ngnms.domain.model.ham.OvHamResponseObject;
import com.lorrero.ov.ngnms.domain.models.ResponseStatus;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageProcessor;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;

public class HamServiceStandIn implements NGMessageProcessor {

	private List<HamServiceInfo> services;

	/**
	 * Starts answering on the HAM queue of the broker at the transport URI, set up from the services file if any.
	 */
	public static HamServiceStandIn start(String transportURI) throws Exception {
		Properties jmsProperties = new Properties();
		jmsProperties.setProperty("transportURI", transportURI);
		HamServiceStandIn standIn = new HamServiceStandIn();
		File file = new File(System.getProperty("ham.services", "ham-services.json"));
		if (file.isFile()) {
			ObjectIdMapper mapper = new ObjectIdMapper();
			standIn.setUp(mapper.<List<HamServiceInfo>>readValue(file,
					mapper.getTypeFactory().constructCollectionType(List.class, HamServiceInfo.class)));
		}
		JmsAsyncReceiveSend responder = new JmsResponderProvider().buildAsyncReceiveSend(jmsProperties,
				new DestinationInfo(System.getProperty("jms.queue.ham", "HAMServiceQueue"), DestinationType.Queue),
				"NGBodyClass = '" + OvHamRequestObject.class.getName() + "'", null);
		responder.setProcessor(standIn);
		responder.start();
		return standIn;
	}

	/**
	 * Sets HAM up with these services (null: not set up).
	 */
	public synchronized void setUp(List<HamServiceInfo> services) {
		this.services = services == null ? null : new ArrayList<HamServiceInfo>(services);
	}

	@Override
	public synchronized NGMessage processMessage(NGMessage message) {
		OvHamResponseObject answer = new OvHamResponseObject();
		answer.setStatus(ResponseStatus.FAIL.toString());
		try {
			OvHamRequestObject request = message.getBodyUsingJsonAnnotation(OvHamRequestObject.class);
			if (request == null || request.getTargetType() != HamRequestTargetType.HAM
					|| request.getAction() != HamRequestAction.GET) {
				answer.setMsgCode("ham.request.unsupported");
			} else if (services == null) {
				answer.setMsgCode("ham.not.setup");
			} else {
				HamInfo info = new HamInfo();
				info.setHamServiceInfos(new ArrayList<HamServiceInfo>(services));
				answer.setStatus(ResponseStatus.SUCCESS.toString());
				answer.setResponseData(info);
			}
		} catch (NGMessagingException e) {
			answer.setMsgCode("ham.request.unreadable");
		}
		return new NGMessage(answer);
	}
}
