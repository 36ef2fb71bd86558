package com.lorrero.ov.ngnms.multitenancy.cloud.messaging;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageProcessor;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;

/**
 * Processes each request with the context of the tenant the request names (message property "tenantId").
 */
public class MTCloudNGMessageProcessor implements NGMessageProcessor {

	/** Message property naming the tenant a request is for. */
	static final String TENANT_PROPERTY = "tenantId";

	private final NGMessageProcessor processor;

	public MTCloudNGMessageProcessor(NGMessageProcessor processor) {
		this.processor = processor;
	}

	@Override
	public NGMessage processMessage(NGMessage message) {
		MultiTenancyCloudContext previous = MultiTenancyCloudContextHolder.getContext();
		MultiTenancyCloudContextHolder.setContext(contextOf(message));
		try {
			return processor.processMessage(message);
		} finally {
			MultiTenancyCloudContextHolder.setContext(previous);
		}
	}

	/**
	 * @return the context of the tenant the message names, null if it names none
	 */
	static MultiTenancyCloudContext contextOf(NGMessage message) {
		Object tenantId = message.getProperty(TENANT_PROPERTY);
		return tenantId == null ? null : new MultiTenancyCloudContext(tenantId.toString());
	}
}
