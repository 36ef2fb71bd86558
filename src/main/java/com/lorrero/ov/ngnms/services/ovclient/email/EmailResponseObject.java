/*
 * Answer to an email request: a name and a result held as a plain Object, so readers must cast it
 * to the type that was stored.
 */
package com.lorrero.ov.ngnms.services.ovclient.email;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

public class EmailResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private String name;
	private Object ovResponseObject;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Object getOvResponseObject()
	{
		return ovResponseObject;
	}

	public void setOvResponseObject(Object ovResponseObject)
	{
		this.ovResponseObject = ovResponseObject;
	}

}
