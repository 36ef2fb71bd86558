/*
 * Response carrying the audit log settings as one AuditLogPreferences bean (entry limit, file
 * copies, file size, debug settings) next to the base response fields.
 */
package com.lorrero.ov.ngnms.services.ovclient.auditlog;

import com.lorrero.ov.ngnms.services.ovclient.auditlog.beans.AuditLogPreferences;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class AuditLogPreferencesResponse extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private AuditLogPreferences preferences;

	public AuditLogPreferences getPreferences()
	{
		return preferences;
	}

	public void setPreferences(AuditLogPreferences preferences)
	{
		this.preferences = preferences;
	}

}
