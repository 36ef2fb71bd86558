/*
 * Response to an audit log debug preferences request: a boolean status and an error message text
 * on top of the base response fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.auditlog;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class AuditLogDebugPreferencesResponse extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private boolean status;
	private String errorMsg;

	/**
	 * Overloads the base setStatus(int) and sets this class's own boolean field; passing an int
	 * still reaches the base field.
	 */
	public void setStatus(boolean status)
	{
		this.status = status;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg)
	{
		this.errorMsg = errorMsg;
	}

}
