/*
 * Holds four separate lists of trap names, one per field: os7x, os62xx, bop and han. Each list is
 * stored and returned as the same object. A helper turns a raw String array into a list that those
 * setters can take.
 */
package com.lorrero.ov.ngnms.services.ovclient.notification;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetTrapConfigTrapListResponseObject extends AbstractResponseObject
{
	private static final long serialVersionUID = 1L;

	private List<String> os7xTraps;
	private List<String> os62xxTraps;
	private List<String> bopTraps;
	private List<String> hanTraps;

	public GetTrapConfigTrapListResponseObject()
	{
	}

	public GetTrapConfigTrapListResponseObject(String uniqueRequestId)
	{
		super(uniqueRequestId);
	}

	public List<String> getOs7xTraps()
	{
		return os7xTraps;
	}

	public void setOs7xTraps(List<String> os7xTraps)
	{
		this.os7xTraps = os7xTraps;
	}

	public List<String> getOs62xxTraps()
	{
		return os62xxTraps;
	}

	public void setOs62xxTraps(List<String> os62xxTraps)
	{
		this.os62xxTraps = os62xxTraps;
	}

	public List<String> getBopTraps()
	{
		return bopTraps;
	}

	public void setBopTraps(List<String> bopTraps)
	{
		this.bopTraps = bopTraps;
	}

	public List<String> getHanTraps()
	{
		return hanTraps;
	}

	public void setHanTraps(List<String> hanTraps)
	{
		this.hanTraps = hanTraps;
	}

	/**
	 * Never returns null: a null array gives an empty list, and otherwise the names are copied
	 * into a new resizable ArrayList. For example, {"a","b"} gives ["a","b"], which the caller may
	 * add to, unlike the fixed-size view from Arrays.asList. The result is not stored in any
	 * field.
	 */
	public List<String> convertArrayToTrapNamesList(String[] trapNames)
	{
		return trapNames == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(trapNames));
	}
}
