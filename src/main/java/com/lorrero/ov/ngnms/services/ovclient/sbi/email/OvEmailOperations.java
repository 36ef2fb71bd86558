/*
 * Declares two email operations: sending a request and getting a response object back, and
 * fetching the global email configuration for a tenant string; both may throw any exception.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.email;

import com.lorrero.ov.ngnms.services.ovclient.email.EmailRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.email.EmailResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailGlobalConfigBean;

public abstract interface OvEmailOperations 
{
	public abstract EmailResponseObject sendingEmail(EmailRequestObject requestObject)
      throws Exception;

	public abstract EmailGlobalConfigBean getEmailInfoByTenant(String requestTenant) throws Exception;
}
