package com.lorrero.ov.ngnms.appserver.utils;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;

/**
 * Makes a listener receive its messages with the tenant context of the thread that asked for them: answers arrive
 * on the messaging library's threads, which have no tenant context of their own.
 */
public final class MessageListenerDelegator {

	private MessageListenerDelegator() {
	}

	/**
	 * @return a listener that calls the given one with the current thread's tenant context bound
	 */
	public static NGMessageListener delegate(final NGMessageListener listener) {
		final MultiTenancyCloudContext context = MultiTenancyCloudContextHolder.getContext();
		return new NGMessageListener() {
			@Override
			public void onMessage(NGMessage message) {
				MultiTenancyCloudContext previous = MultiTenancyCloudContextHolder.getContext();
				MultiTenancyCloudContextHolder.setContext(context);
				try {
					listener.onMessage(message);
				} finally {
					MultiTenancyCloudContextHolder.setContext(previous);
				}
			}

			@Override
			public void onException(NGMessagingException exception) {
				MultiTenancyCloudContext previous = MultiTenancyCloudContextHolder.getContext();
				MultiTenancyCloudContextHolder.setContext(context);
				try {
					listener.onException(exception);
				} finally {
					MultiTenancyCloudContextHolder.setContext(previous);
				}
			}

			@Override
			public void onTimeout() {
				MultiTenancyCloudContext previous = MultiTenancyCloudContextHolder.getContext();
				MultiTenancyCloudContextHolder.setContext(context);
				try {
					listener.onTimeout();
				} finally {
					MultiTenancyCloudContextHolder.setContext(previous);
				}
			}
		};
	}
}
