package com.lorrero.ov.ngnms.services.ovclient;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Properties;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendSyncReceive;
import com.lorrero.ov.ngnms.schedulerservice.standin.SchedulerServiceStandIn;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Starts ovclient once per test JVM as OVClient.main does (ovclient.properties of the working directory,
 * watchDogContext.xml, ovclientContext.xml), with the broker in-process (vm://), MongoDB in-process and the
 * scheduler service stand-in on the broker,
 * and sends requests to its queues as an NG service would.
 */
public final class OVClientTestSupport {

	/**
	 * The broker runs inside the test JVM, with no persistence and no JMX, so each JVM starts with
	 * empty queues and topics.
	 */
	public static final String TRANSPORT_URI = "vm://ovclient-test?broker.persistent=false&broker.useJmx=false";

	private static boolean started;
	private static final JmsRequesterProvider REQUESTER = new JmsRequesterProvider();

	private OVClientTestSupport() {
	}

	/**
	 * Synchronized and guarded by started, so OVClient.main runs once per JVM even when several
	 * test classes call this. If the start throws, started stays false and the next call tries
	 * again.
	 */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		MongoServer mongo = new MongoServer(new MemoryBackend());
		InetSocketAddress address = mongo.bind();
		// ovclient reaches the in-memory MongoDB through the port this server actually bound.
		System.setProperty("mongo.port", String.valueOf(address.getPort()));
		System.setProperty("jms.transportURI", TRANSPORT_URI);
		// Opening a socket on port 0 yields a free port for JMX. It is closed again before main so
		// that ovclient can bind it.
		ServerSocket jmxPort = new ServerSocket(0);
		System.setProperty("jmx.service.port", String.valueOf(jmxPort.getLocalPort()));
		jmxPort.close();
		SchedulerServiceStandIn.start(TRANSPORT_URI);
		OVClient.main(new String[0]);
		// main can return without throwing, so a null srvcFtry is the only sign of a failed start.
		if (OVClient.srvcFtry == null) {
			throw new IllegalStateException("ovclient did not start");
		}
		started = true;
	}

	/** Sends the body to the queue and returns the body of the answer (null when none came in time). */
	public static Object request(String queue, Object body) throws Exception {
		start();
		Properties props = new Properties();
		props.setProperty("transportURI", TRANSPORT_URI);
		JmsSendSyncReceive requester = REQUESTER.buildSyncSendSyncReceive(props,
				new DestinationInfo(queue, DestinationType.Queue), null, 20000L);
		try {
			NGMessage answer = requester.request(new NGMessage(body));
			// The body is read as Object, so its class comes from the JSON; callers cast it to the
			// answer type they expect.
			return answer == null ? null : answer.getBodyUsingJsonAnnotation(Object.class);
		} finally {
			// Each request builds its own requester and removes it afterwards, even when the
			// request throws.
			REQUESTER.removeRequester(requester);
		}
	}
}
