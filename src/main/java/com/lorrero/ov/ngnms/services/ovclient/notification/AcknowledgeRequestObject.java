/*
 * Lists trap ids together with an acknowledged flag. Only getters are declared, so no code here
 * assigns either field.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.List;

public class AcknowledgeRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private List<Long> trapIds;
	private boolean isAcked;

	public List<Long> getTrapIds()
	{
		return trapIds;
	}

	public boolean getIsAcked()
	{
		return isAcked;
	}

}
