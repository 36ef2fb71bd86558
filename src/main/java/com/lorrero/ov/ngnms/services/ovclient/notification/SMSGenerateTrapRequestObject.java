/*
 * Request with a source number string and an int threshold. The threshold is a primitive, so an
 * absent value reads as 0.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class SMSGenerateTrapRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String sourceNumber;
	private int threshold;

	public String getSourceNumber()
	{
		return sourceNumber;
	}

	public int getThreshold()
	{
		return threshold;
	}

}
