/*
 * Request holding a list of group records, exposed by a getter only; the field starts null.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

import java.util.List;

public class ManagementGroupListUpdateRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;

	private List<ManagementGroupBean> groupList;

	public List<ManagementGroupBean> getGroupList()
	{
		return groupList;
	}

}
