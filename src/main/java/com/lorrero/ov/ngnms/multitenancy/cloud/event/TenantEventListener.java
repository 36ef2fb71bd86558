package com.lorrero.ov.ngnms.multitenancy.cloud.event;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;

/**
 * Receives the NG tenant events (body {"tenantId": ..., "eventType": "ADD" | "REMOVE" | "RESTORE"}) and hands each to
 * every {@link TenantDataInitializer} of the application, with the event's tenant context bound: ADD to addTenant
 * (of the initializers whose data of the tenant is not initialized yet), REMOVE to removeTenant, RESTORE to
 * completedRestoreTenant.
 */
public class TenantEventListener extends NGMessageAbstractListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(TenantEventListener.class);

	@Autowired
	private List<TenantDataInitializer> initializers;

	@Override
	public void onMessage(NGMessage message) {
		Map<?, ?> event;
		try {
			event = message.getBodyUsingJsonAnnotation(Map.class);
		} catch (NGMessagingException e) {
			LOGGER.error("Cannot read the tenant event {}", message, e);
			return;
		}
		String tenantId = (String) event.get("tenantId");
		Object type = event.get("eventType");
		LOGGER.info("Tenant event {} of tenant {}", type, tenantId);
		for (TenantDataInitializer initializer : initializers) {
			// bound for each initializer: an initializer may clear it
			MultiTenancyCloudContextHolder.setContext(new MultiTenancyCloudContext(tenantId));
			try {
				if ("ADD".equals(type) && !initializer.isAlreadyInitData()) {
					initializer.addTenant();
				} else if ("REMOVE".equals(type)) {
					initializer.removeTenant();
				} else if ("RESTORE".equals(type)) {
					initializer.completedRestoreTenant();
				}
			} catch (RuntimeException e) {
				LOGGER.error("{} failed on tenant event {} of tenant {}", initializer.getAppName(), type, tenantId, e);
			} finally {
				MultiTenancyCloudContextHolder.clearContext();
			}
		}
	}
}
