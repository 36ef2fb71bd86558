/*
 * Request carrying audit log preferences to apply, including the debug flag string and enable
 * switch held in AuditLogPreferences, plus the base request fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.auditlog;

import com.lorrero.ov.ngnms.services.ovclient.auditlog.beans.AuditLogPreferences;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class AuditLogUpdateDebugPreferencesRequest extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private AuditLogPreferences preferences;

	public AuditLogPreferences getPreferences()
	{
		return preferences;
	}

}
