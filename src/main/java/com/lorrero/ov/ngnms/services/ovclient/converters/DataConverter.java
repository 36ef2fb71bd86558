package com.lorrero.ov.ngnms.services.ovclient.converters;

import java.util.List;
import java.util.Map;

/**
 * Converts the data items of one WMA collection into the object stored for a device.
 */
public interface DataConverter
{
	/**
	 * @return the name of the WMA collection this converter handles
	 */
	String getWmaCollectionName();

	/**
	 * @return the name of the database collection the converted object is stored in
	 */
	String getCollectionName();

	/**
	 * @param deviceId the id of the device the data belongs to
	 * @param dataList the WMA data items
	 * @return the object to store
	 */
	Object convert(String deviceId, List<Map<String, Object>> dataList);
}
