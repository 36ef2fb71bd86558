/*
 * Wraps another multi-part processor and forwards both processMessage forms to it. Around each
 * call it binds the tenant context that MTCloudNGMessageProcessor.contextOf builds from the
 * message's "tenantId" property, and afterwards it puts back whatever context the thread had
 * before.
 */
package com.lorrero.ov.ngnms.multitenancy.cloud.messaging;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMultiPartMessageProcessor;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;

/**
 * Processes each multi-part request with the context of the tenant the request names (message property "tenantId").
 */
public class MTCloudNGMultiPartMessageProcessor extends NGMultiPartMessageProcessor {

	private final NGMultiPartMessageProcessor processor;

	public MTCloudNGMultiPartMessageProcessor(NGMultiPartMessageProcessor processor) {
		this.processor = processor;
	}

	@Override
	public NGMessage processMessage(NGMessage message) {
		// Saved first so that a pooled or nested caller gets its own context back; restoring a
		// null previous context removes the binding.
		MultiTenancyCloudContext previous = MultiTenancyCloudContextHolder.getContext();
		MultiTenancyCloudContextHolder.setContext(MTCloudNGMessageProcessor.contextOf(message));
		try {
			return processor.processMessage(message);
		} finally {
			MultiTenancyCloudContextHolder.setContext(previous);
		}
	}

	@Override
	public void processMessage(NGMessage message, NGMessage startFlagMessage, NGMessage endFlagMessage) {
		MultiTenancyCloudContext previous = MultiTenancyCloudContextHolder.getContext();
		// Only the main message is read for the tenant, never the start or end flag messages;
		// without the property the call runs with no context bound.
		MultiTenancyCloudContextHolder.setContext(MTCloudNGMessageProcessor.contextOf(message));
		try {
			processor.processMessage(message, startFlagMessage, endFlagMessage);
		} finally {
			MultiTenancyCloudContextHolder.setContext(previous);
		}
	}
}
