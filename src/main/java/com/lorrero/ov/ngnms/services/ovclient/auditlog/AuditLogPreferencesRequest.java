/*
 * Request for the audit log preferences; it adds nothing to the base request's id, session and
 * operation.
 */
package com.lorrero.ov.ngnms.services.ovclient.auditlog;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class AuditLogPreferencesRequest extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;
}
