package com.lorrero.ov.ngnms.taskexecutor.messaging;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends the status reports of a task to its requester, as parts of a multi-part answer.
 */
public class StatusReporterMultiparts {

	private static final Logger LOGGER = LoggerFactory.getLogger(StatusReporterMultiparts.class);

	private final JmsAsyncReceiveSend responder;

	public StatusReporterMultiparts(JmsAsyncReceiveSend responder) {
		this.responder = responder;
	}

	/**
	 * Sends a report; after the final one, ends the answer.
	 */
	public void report(NGMessage report, NGMessage startFlagMessage, boolean finalReport) {
		try {
			responder.respondAPart(report, startFlagMessage);
			if (finalReport) {
				responder.respondAPart(NGMultiPartMessageUtil.buildEndMultiPartFlagMessage(startFlagMessage),
						startFlagMessage);
			}
		} catch (NGMessagingException e) {
			LOGGER.error("Cannot send the report of the task", e);
		}
	}
}
