package com.lorrero.ov.ngnms.services.ovclient.portview.taskexecutor.processor;

import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.services.ovclient.portview.taskexecutor.jms.OVClientMessagingContext;
import com.lorrero.ov.ngnms.taskexecutor.messaging.processor.MultipartResponseProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OvClientTaskRequestProcessor extends MultipartResponseProcessor {

	private static final Logger LOGGER = LoggerFactory.getLogger(OvClientTaskRequestProcessor.class);

	private JmsAsyncReceiveSend asyncReceiveSend;

	private OVClientMessagingContext context;

	/**
	 * Empty constructor even the super
	 */
	public OvClientTaskRequestProcessor() {
		super();
	}

	/**
	 * This constructor accept context as the first property
	 * @param context the messaging context providing the receive/send broker
	 */
	public OvClientTaskRequestProcessor(OVClientMessagingContext context) {
		this.context = context;
		// context must be non-null here. With the no-arg constructor, asyncReceiveSend stays
		// unset.
		this.asyncReceiveSend = this.context.getAsyncReceiveSend();
	}

	/**
	 * Registers this processor on the broker and starts listening.
	 */
	public void init() {
		try {
			// The processor is set before start so that the first message received already has a
			// handler.
			this.asyncReceiveSend.setProcessor(this);
			this.asyncReceiveSend.start();
			
			NGLogger.info(LOGGER, String.format("(starting...) Listening to service queue and waiting request..."));

		} catch (Exception e) {
			// Failures are only logged, not rethrown, so a caller cannot tell whether listening
			// started.
			NGLogger.error(LOGGER, "An exception occured when initing", e);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		NGLogger.info(LOGGER,"destorying the policy responder...");
		// The broker is stopped when the garbage collector finalizes this processor.
		this.asyncReceiveSend.stop();
		super.finalize();
	}

}
