/*
 * Request holding one user record, exposed by a getter only; the field starts null.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class ManagementUserUpdateRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private ManagementUserBean user;

	public ManagementUserBean getUser()
	{
		return user;
	}

}
