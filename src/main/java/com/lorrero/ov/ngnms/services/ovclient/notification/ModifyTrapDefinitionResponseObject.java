/*
 * Reports the outcome of changing trap definitions as two lists of TrapDefinitionBean, one for
 * entries that succeeded and one for entries that failed. The two lists are set independently, and
 * either may be null if never set. Nothing here ties an entry to only one of them.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapDefinitionBean;

import java.util.List;

public class ModifyTrapDefinitionResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private List<TrapDefinitionBean> success;
	private List<TrapDefinitionBean> failures;

	public ModifyTrapDefinitionResponseObject()
	{
	}

	public ModifyTrapDefinitionResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public List<TrapDefinitionBean> getSuccess()
	{
		return success;
	}

	public void setSuccess(List<TrapDefinitionBean> success)
	{
		this.success = success;
	}

	public List<TrapDefinitionBean> getFailures()
	{
		return failures;
	}

	public void setFailures(List<TrapDefinitionBean> failures)
	{
		this.failures = failures;
	}

}
