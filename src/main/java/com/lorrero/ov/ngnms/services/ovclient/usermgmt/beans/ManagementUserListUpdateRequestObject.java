/*
 * Request holding a list of user records, exposed by a getter only; the field starts null.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.List;

public class ManagementUserListUpdateRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private List<ManagementUserBean> userList;

	public List<ManagementUserBean> getUserList()
	{
		return userList;
	}

}
