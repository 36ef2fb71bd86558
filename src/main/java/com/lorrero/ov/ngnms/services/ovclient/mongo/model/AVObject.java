package com.lorrero.ov.ngnms.services.ovclient.mongo.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One row of a device's attribute/value collection: attribute name to value.
 * The names of the row's primary-key attributes are kept beside it (not stored).
 */
public class AVObject extends HashMap<String, Object>
{
	private static final long serialVersionUID = 1L;

	private transient List<String> identifiers = new ArrayList<String>();

	public void addKvPair(String key, Object value)
	{
		put(key, value);
	}

	public void addIdentifier(String key)
	{
		if (identifiers == null)
		{
			identifiers = new ArrayList<String>();
		}
		if (!identifiers.contains(key))
		{
			identifiers.add(key);
		}
	}

	public List<String> getIdentifiers()
	{
		if (identifiers == null)
		{
			identifiers = new ArrayList<String>();
		}
		return identifiers;
	}
}
