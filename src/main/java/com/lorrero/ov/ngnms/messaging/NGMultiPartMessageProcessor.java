package com.lorrero.ov.ngnms.messaging;

/**
 * Processor that may answer a request in several parts.
 * The responder first calls {@link #processMessage(NGMessage)}: a non-null result is the single answer.
 * On null, the responder answers with a start flag message and calls
 * {@link #processMessage(NGMessage, NGMessage, NGMessage)}, which sends the parts and finally the end flag message
 * through the responder's respondAPart (now or later).
 */
public abstract class NGMultiPartMessageProcessor implements NGMessageProcessor {

	@Override
	public NGMessage processMessage(NGMessage message) {
		return null;
	}

	public abstract void processMessage(NGMessage message, NGMessage startFlagMessage, NGMessage endFlagMessage);
}
