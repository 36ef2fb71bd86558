package com.lorrero.ov.ngnms.messaging.sender.sendreceive;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TemporaryQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.lorrero.ov.ngnms.messaging.JmsConstants;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;

/**
 * Requester: sends requests (with a temporary reply queue of its own and a new correlation id) and hands each
 * answer to the listener given with the request, or calls its onTimeout when none came within the timeout.
 * The parts of a multi-part answer are fetched with {@link #retrieveAPartOfMessage(NGMessage, long)}.
 */
public abstract class JmsSendAsyncReceive {

	private static final Logger LOGGER = LoggerFactory.getLogger(JmsSendAsyncReceive.class);

	/** Direct answers carry the request's correlation id; the parts of a multi-part answer carry none. */
	private static final String ANSWER_SELECTOR = "JMSCorrelationID IS NOT NULL";

	private final Connection connection;
	private final JmsSender sender;
	private final long timeout;
	private final Session replySession;
	private final TemporaryQueue replyQueue;
	private final Map<String, NGMessageListener> pending = new ConcurrentHashMap<String, NGMessageListener>();
	private final ScheduledExecutorService timer;
	private boolean destroyed;

	protected JmsSendAsyncReceive(Connection connection, JmsSender sender, long timeout) throws NGMessagingException {
		this.connection = connection;
		this.sender = sender;
		this.timeout = timeout > 0 ? timeout : JmsConstants.DEFAULT_TIMEOUT;
		try {
			replySession = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			replyQueue = replySession.createTemporaryQueue();
			MessageConsumer consumer = replySession.createConsumer(replyQueue, ANSWER_SELECTOR);
			consumer.setMessageListener(new MessageListener() {
				@Override
				public void onMessage(Message message) {
					answer(message);
				}
			});
		} catch (JMSException e) {
			sender.close();
			throw new NGMessagingException("Cannot create the reply queue of a requester", e);
		}
		timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, "jms-requester-timeout");
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	/**
	 * Sends the request; its answer goes to the listener's onMessage, or onTimeout is called.
	 */
	public void send(NGMessage message, NGMessageListener listener) throws NGMessagingException {
		final String correlationId = sendRequest(message, listener);
		timer.schedule(new Runnable() {
			@Override
			public void run() {
				NGMessageListener waiting = pending.remove(correlationId);
				if (waiting != null) {
					waiting.onTimeout();
				}
			}
		}, timeout, TimeUnit.MILLISECONDS);
	}

	/**
	 * Waits up to the timeout (this requester's when not positive) for the next part, or the end flag message,
	 * of the multi-part answer the start flag message begins.
	 *
	 * @return the part, or null when none came in time
	 */
	public NGMessage retrieveAPartOfMessage(NGMessage startFlagMessage, long timeout) throws NGMessagingException {
		Object messageId = startFlagMessage.getProperty(NGMultiPartMessageUtil.MESSAGE_ID);
		if (messageId == null) {
			throw new NGMessagingException("The message does not start a multi-part answer");
		}
		String selector = "JMSCorrelationID IS NULL AND " + NGMultiPartMessageUtil.MESSAGE_ID + " = '"
				+ messageId.toString().replace("'", "''") + "'";
		Session session = null;
		try {
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(replyQueue, selector);
			Message part = consumer.receive(timeout > 0 ? timeout : this.timeout);
			return part == null ? null : NGMessage.fromJmsMessage(part);
		} catch (JMSException e) {
			throw new NGMessagingException("Cannot receive a part of the answer " + messageId, e);
		} finally {
			closeQuietly(session);
		}
	}

	/**
	 * Stops waiting for answers and frees the reply queue.
	 */
	public synchronized void destroy() {
		if (destroyed) {
			return;
		}
		destroyed = true;
		timer.shutdownNow();
		pending.clear();
		sender.close();
		closeQuietly(replySession);
		try {
			replyQueue.delete();
		} catch (JMSException e) {
			LOGGER.debug("Cannot delete the reply queue", e);
		}
	}

	/**
	 * Sends the request with the reply queue and a new correlation id, the listener waiting for the answer.
	 *
	 * @return the correlation id
	 */
	protected String sendRequest(NGMessage message, NGMessageListener listener) throws NGMessagingException {
		String correlationId = UUID.randomUUID().toString();
		pending.put(correlationId, listener);
		message.setCorrelationId(correlationId);
		message.setReplyTo(replyQueue);
		try {
			sender.send(message);
		} catch (NGMessagingException e) {
			pending.remove(correlationId);
			throw e;
		}
		return correlationId;
	}

	/**
	 * Stops waiting for the answer of the request with the correlation id.
	 */
	protected void forget(String correlationId) {
		pending.remove(correlationId);
	}

	protected long getTimeout() {
		return timeout;
	}

	private void answer(Message message) {
		NGMessageListener listener;
		try {
			listener = pending.remove(message.getJMSCorrelationID());
		} catch (JMSException e) {
			LOGGER.error("Cannot read an answer", e);
			return;
		}
		if (listener == null) {
			LOGGER.debug("Answer to no waiting request (late after a timeout?) dropped");
			return;
		}
		try {
			listener.onMessage(NGMessage.fromJmsMessage(message));
		} catch (JMSException e) {
			listener.onException(new NGMessagingException("Cannot read an answer", e));
		} catch (RuntimeException e) {
			LOGGER.error("The listener of an answer failed", e);
		}
	}

	private static void closeQuietly(Session session) {
		if (session == null) {
			return;
		}
		try {
			session.close();
		} catch (JMSException e) {
			LOGGER.debug("Cannot close a session", e);
		}
	}
}
