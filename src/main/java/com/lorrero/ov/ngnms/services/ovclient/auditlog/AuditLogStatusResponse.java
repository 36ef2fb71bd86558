/*
 * Response with a boolean status; setStatus(boolean) overloads the base setStatus(int) and writes
 * a separate field.
 */
package com.lorrero.ov.ngnms.services.ovclient.auditlog;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class AuditLogStatusResponse extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private boolean status;

	public void setStatus(boolean status)
	{
		this.status = status;
	}

}
