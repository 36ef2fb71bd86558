package com.lorrero.ov.ngnms.management;

import java.util.List;
import java.util.Map;

/**
 * A data management object: a collection of objects, each identified by an {@link Identification} and holding
 * named attributes.
 */
public interface IDMObject {

	/**
	 * @param filter the objects to select, null for all
	 * @param sortFields the attributes to sort on (ascending), null for no order
	 * @return the identifications of the selected objects
	 */
	List<Identification> query(FilterExpression filter, String[] sortFields);

	/**
	 * @return the names of the attributes the objects hold
	 */
	List<String> getAttributesName();

	/**
	 * @return for each identified object that exists, its values of the named attributes
	 */
	Map<Identification, Map<String, Object>> getBulkAttributes(List<Identification> identifications,
			String[] attributeNames);

	/**
	 * Creates an object with the attributes; an identification without fields gets the new object's id.
	 */
	void create(Identification identification, Map<String, Object> attributes);

	/**
	 * Deletes the identified objects.
	 */
	void deleteBulk(List<Identification> identifications);
}
