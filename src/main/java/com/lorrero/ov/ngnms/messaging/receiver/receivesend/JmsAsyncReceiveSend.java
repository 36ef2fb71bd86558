package com.lorrero.ov.ngnms.messaging.receiver.receivesend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessageProcessor;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.NGMultiPartMessageProcessor;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;

/**
 * Responder: receives requests, has the processor process them and sends the answer to the request's reply
 * destination with the request's correlation id.
 * When a multi-part processor gives no single answer, the answer is a start flag message; the processor then sends
 * the parts and the end flag message, now or later, through {@link #respondAPart(NGMessage, NGMessage)}, which
 * finds the reply destination by the start flag's messageId.
 */
public class JmsAsyncReceiveSend extends JmsAsyncReceiver {

	private static final Logger LOGGER = LoggerFactory.getLogger(JmsAsyncReceiveSend.class);

	/** Reply destinations of the multi-part answers under way in this JVM, by messageId; removed at the end flag. */
	private static final Map<String, Destination> PART_DESTINATIONS = new ConcurrentHashMap<String, Destination>();

	private final Session replySession;
	private final MessageProducer replyProducer;
	private volatile NGMessageProcessor processor;

	public JmsAsyncReceiveSend(Connection connection, DestinationInfo destination, String selector,
			String subscriptionName, int consumers, long timeToLive) throws NGMessagingException {
		super(connection, destination, selector, subscriptionName, consumers);
		try {
			replySession = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			replyProducer = replySession.createProducer(null);
			replyProducer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
			replyProducer.setTimeToLive(timeToLive);
		} catch (JMSException e) {
			throw new NGMessagingException("Cannot create the responder of " + destination, e);
		}
	}

	public void setProcessor(NGMessageProcessor processor) {
		this.processor = processor;
	}

	/**
	 * Starts receiving the requests.
	 */
	public void start() {
		start(new NGMessageAbstractListener() {
			@Override
			public void onMessage(NGMessage request) {
				process(request);
			}
		});
	}

	/**
	 * Sends a part (or the end flag message) of the multi-part answer the start flag message begins.
	 */
	public void respondAPart(NGMessage part, NGMessage startFlagMessage) throws NGMessagingException {
		Object messageId = startFlagMessage.getProperty(NGMultiPartMessageUtil.MESSAGE_ID);
		Destination destination = messageId == null ? null : PART_DESTINATIONS.get(messageId.toString());
		if (destination == null) {
			throw new NGMessagingException("No requester waits for the multi-part answer " + messageId);
		}
		part.setProperty(NGMultiPartMessageUtil.MESSAGE_ID, messageId);
		boolean end = NGMultiPartMessageUtil.isEndMultiPartFlagMessage(part);
		if (!end && !NGMultiPartMessageUtil.isStartMultiPartFlagMessage(part)) {
			part.setProperty(NGMultiPartMessageUtil.A_PART, true);
		}
		send(destination, part, null);
		if (end) {
			PART_DESTINATIONS.remove(messageId.toString());
		}
	}

	/**
	 * Sends the message (a start flag message) to the requester of its multi-part answer.
	 */
	public void respondAPart(NGMessage startFlagMessage) throws NGMessagingException {
		respondAPart(startFlagMessage, startFlagMessage);
	}

	/**
	 * Stops receiving and closes the session of the answers.
	 */
	public void close() {
		stop();
		try {
			replySession.close();
		} catch (JMSException e) {
			LOGGER.warn("Cannot close the reply session", e);
		}
	}

	private void process(NGMessage request) {
		NGMessageProcessor current = processor;
		if (current == null) {
			LOGGER.warn("No processor for the request {}", request);
			return;
		}
		Destination replyTo = request.getReplyTo();
		String correlationId = request.getCorrelationId();
		try {
			NGMessage answer = current.processMessage(request);
			if (answer != null) {
				send(replyTo, answer, correlationId);
			} else if (current instanceof NGMultiPartMessageProcessor) {
				NGMessage startFlagMessage = NGMultiPartMessageUtil.buildStartMultiPartFlagMessage();
				NGMessage endFlagMessage = NGMultiPartMessageUtil.buildEndMultiPartFlagMessage(startFlagMessage);
				if (replyTo != null) {
					PART_DESTINATIONS.put(startFlagMessage.getProperty(NGMultiPartMessageUtil.MESSAGE_ID).toString(),
							replyTo);
				}
				send(replyTo, startFlagMessage, correlationId);
				((NGMultiPartMessageProcessor) current).processMessage(request, startFlagMessage, endFlagMessage);
			}
		} catch (NGMessagingException e) {
			LOGGER.error("Cannot answer the request {}", request, e);
		} catch (RuntimeException e) {
			LOGGER.error("Processing of the request {} failed", request, e);
		}
	}

	private void send(Destination destination, NGMessage message, String correlationId) throws NGMessagingException {
		if (destination == null) {
			LOGGER.debug("The request has no reply destination: answer not sent");
			return;
		}
		synchronized (replyProducer) {
			try {
				Message jmsMessage = message.toJmsMessage(replySession);
				jmsMessage.setJMSCorrelationID(correlationId);
				jmsMessage.setJMSReplyTo(null);
				replyProducer.send(destination, jmsMessage);
			} catch (JMSException e) {
				throw new NGMessagingException("Cannot send the answer to " + destination, e);
			}
		}
	}
}
