package com.lorrero.ov.ngnms.messaging.sender.sendreceive;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;

/**
 * Requester that can also wait for the answer: {@link #request(NGMessage)}.
 */
public abstract class JmsSendSyncReceive extends JmsSendAsyncReceive {

	protected JmsSendSyncReceive(Connection connection, JmsSender sender, long timeout) throws NGMessagingException {
		super(connection, sender, timeout);
	}

	/**
	 * Sends the request and waits up to the timeout for its answer.
	 *
	 * @return the answer, or null when none came in time
	 */
	public NGMessage request(NGMessage message) throws NGMessagingException {
		final BlockingQueue<NGMessage> answers = new ArrayBlockingQueue<NGMessage>(1);
		String correlationId = sendRequest(message, new NGMessageAbstractListener() {
			@Override
			public void onMessage(NGMessage answer) {
				answers.offer(answer);
			}
		});
		try {
			NGMessage answer = answers.poll(getTimeout(), TimeUnit.MILLISECONDS);
			if (answer == null) {
				forget(correlationId);
			}
			return answer;
		} catch (InterruptedException e) {
			forget(correlationId);
			Thread.currentThread().interrupt();
			throw new NGMessagingException("Interrupted while waiting for an answer", e);
		}
	}
}
