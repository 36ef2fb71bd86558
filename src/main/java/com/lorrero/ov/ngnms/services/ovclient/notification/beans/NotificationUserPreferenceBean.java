/*
 * Serializable holder for one user preference, a maximum trap display count that can be null.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification.beans;

import java.io.Serializable;

public class NotificationUserPreferenceBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Integer maxTrapDisplay;

	public Integer getMaxTrapDisplay()
	{
		return maxTrapDisplay;
	}

}
