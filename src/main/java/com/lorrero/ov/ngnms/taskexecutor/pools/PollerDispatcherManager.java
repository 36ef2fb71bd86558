package com.lorrero.ov.ngnms.taskexecutor.pools;

import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.messaging.NGMessage;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the dispatching of requests: at most maxRequest at a time, at most dispatcherCapacity waiting; a request
 * beyond that is answered at once with the end of its answer.
 */
public class PollerDispatcherManager {

	private static final Logger LOGGER = LoggerFactory.getLogger(PollerDispatcherManager.class);

	private final JmsAsyncReceiveSend responder;
	private final ThreadPoolExecutor executor;

	public PollerDispatcherManager(JmsAsyncReceiveSend responder, int maxRequest, int dispatcherCapacity) {
		this.responder = responder;
		this.executor = new ThreadPoolExecutor(maxRequest, maxRequest, 60L, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(dispatcherCapacity));
		this.executor.allowCoreThreadTimeOut(true);
	}

	/**
	 * Runs the dispatching of the request whose answer the start flag message begins.
	 */
	public void dispatch(Runnable dispatching, NGMessage startFlagMessage) {
		try {
			executor.execute(dispatching);
		} catch (RejectedExecutionException e) {
			LOGGER.error("Too many requests: request rejected");
			try {
				responder.respondAPart(NGMultiPartMessageUtil.buildEndMultiPartFlagMessage(startFlagMessage),
						startFlagMessage);
			} catch (NGMessagingException ex) {
				LOGGER.error("Cannot end the answer of the rejected request", ex);
			}
		}
	}
}
