package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;

/**
 * Defers filling a message: builders capture the values, and setMessage writes them when called.
 */
public interface NGMessageSetter {

	/**
	 * Sets the details on the {@link NGMessage} provided as a parameter.
	 * 
	 * @param theMessage
	 *            Message to be set the details.
	 */
	void setMessage(final NGMessage theMessage) throws NGMessagingException;
}
