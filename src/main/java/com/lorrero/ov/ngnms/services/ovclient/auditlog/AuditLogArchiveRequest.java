/*
 * Request naming an audit log file, next to the request id, session and operation inherited from
 * AbstractRequestObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.auditlog;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class AuditLogArchiveRequest extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private String logfile;

	public String getLogfile()
	{
		return logfile;
	}

}
