package com.lorrero.ov.ngnms.messaging.provider;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.jms.Connection;
import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;

/**
 * Base of the providers: one started JMS connection per broker address (property transportURI of the JMS
 * properties), closed by {@link #destroy()}; and the reading of the other JMS properties.
 */
public abstract class AbstractJmsProvider {

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractJmsProvider.class);

	private static final String TRANSPORT_URI = "transportURI";
	private static final String MAX_CONCURRENT_CONSUMERS = "maxConcurrentConsumers";
	private static final String TIME_TO_LIVE = "timeToLive";
	private static final String DELIVERY_PERSISTENT = "deliveryPersistent";

	private final Map<String, Connection> connections = new HashMap<String, Connection>();

	/**
	 * The connection to the broker the properties name, created and started on first use.
	 */
	protected synchronized Connection connection(Properties jmsProperties) throws NGMessagingException {
		String uri = jmsProperties == null ? null : jmsProperties.getProperty(TRANSPORT_URI);
		if (uri == null || uri.trim().isEmpty()) {
			throw new NGMessagingException("The JMS properties have no " + TRANSPORT_URI);
		}
		uri = uri.trim();
		Connection connection = connections.get(uri);
		if (connection == null) {
			try {
				connection = new ActiveMQConnectionFactory(uri).createConnection();
				// a client id of its own, which durable topic subscriptions require
				connection.setClientID("ngnms-" + UUID.randomUUID());
				connection.start();
			} catch (JMSException e) {
				throw new NGMessagingException("Cannot connect to the JMS broker " + uri, e);
			}
			connections.put(uri, connection);
		}
		return connection;
	}

	/** Number of consumers a receiver runs (maxConcurrentConsumers, default 1). */
	protected static int concurrentConsumers(Properties jmsProperties) {
		return Math.max(1, Integer.parseInt(jmsProperties.getProperty(MAX_CONCURRENT_CONSUMERS, "1").trim()));
	}

	/** Time to live in milliseconds of the messages sent (timeToLive, default 0: unlimited). */
	protected static long timeToLive(Properties jmsProperties) {
		return Long.parseLong(jmsProperties.getProperty(TIME_TO_LIVE, "0").trim());
	}

	/** Whether messages are sent persistent: as durable says, else deliveryPersistent (default true). */
	protected static boolean persistent(Properties jmsProperties, Durable durable) {
		if (durable != null) {
			return durable == Durable.ENABLE;
		}
		return Boolean.parseBoolean(jmsProperties.getProperty(DELIVERY_PERSISTENT, "true").trim());
	}

	/**
	 * Closes the connections, and with them every receiver, sender and requester built on them.
	 */
	public synchronized void destroy() {
		for (Connection connection : connections.values()) {
			try {
				connection.close();
			} catch (JMSException e) {
				LOGGER.warn("Cannot close a JMS connection", e);
			}
		}
		connections.clear();
	}
}
