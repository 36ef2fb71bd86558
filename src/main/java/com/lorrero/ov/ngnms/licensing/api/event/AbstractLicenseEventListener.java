package com.lorrero.ov.ngnms.licensing.api.event;

import com.lorrero.ov.ngnms.licensing.vo.OvLicenseVO;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives the licence event messages of the licensing service: the body is the licence, the message property
 * "eventType" says whether it was added ("LICENSE_ADDED") or updated ("LICENSE_UPDATED").
 */
public abstract class AbstractLicenseEventListener extends NGMessageAbstractListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractLicenseEventListener.class);

	private static final String EVENT_TYPE = "eventType";
	private static final String LICENSE_ADDED = "LICENSE_ADDED";
	private static final String LICENSE_UPDATED = "LICENSE_UPDATED";

	@Override
	public void onMessage(NGMessage message) {
		Object eventType = message.getProperty(EVENT_TYPE);
		try {
			OvLicenseVO license = message.getBodyUsingJsonAnnotation(OvLicenseVO.class);
			if (license == null) {
				LOGGER.warn("Licence event {} without licence", eventType);
			} else if (LICENSE_ADDED.equals(eventType)) {
				onLicenseAdded(license);
			} else if (LICENSE_UPDATED.equals(eventType)) {
				onLicenseUpdated(license);
			} else {
				LOGGER.warn("Unknown licence event {}", eventType);
			}
		} catch (Exception e) {
			LOGGER.error("Failed to process the licence event {}", eventType, e);
		}
	}

	/**
	 * A licence was added.
	 */
	public abstract void onLicenseAdded(OvLicenseVO license);

	/**
	 * A licence was updated.
	 */
	public abstract void onLicenseUpdated(OvLicenseVO newLicense);
}
