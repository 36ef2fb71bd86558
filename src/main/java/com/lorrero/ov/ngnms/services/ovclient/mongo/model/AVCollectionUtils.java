package com.lorrero.ov.ngnms.services.ovclient.mongo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns an attribute/value collection into the plain value object sent in poll events.
 */
public final class AVCollectionUtils
{
	private AVCollectionUtils()
	{
	}

	/**
	 * @return a map with the collection's "id", "deviceId" and "collection" (a list of attribute maps)
	 */
	public static Map<String, Object> convertToVO(AVCollection avCollection)
	{
		if (avCollection == null)
		{
			return null;
		}
		Map<String, Object> vo = new LinkedHashMap<String, Object>();
		vo.put("id", avCollection.getId());
		vo.put("deviceId", avCollection.getDeviceId());
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (avCollection.getCollection() != null)
		{
			for (AVObject row : avCollection.getCollection())
			{
				rows.add(new LinkedHashMap<String, Object>(row));
			}
		}
		vo.put("collection", rows);
		return vo;
	}
}
