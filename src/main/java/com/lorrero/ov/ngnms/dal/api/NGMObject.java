/*
 * Represents a data access object in one of two modes, chosen by the constructor. In table mode it
 * is a named table of a device, and only setAttributes works there. In collection mode it is a
 * database collection that supports query, attribute listing, bulk reads, create and bulk delete;
 * these operations go through collection(), which throws UnsupportedOperationException in table
 * mode. Objects are identified by Identification field maps that become exact-match queries.
 * Filters accept only one field compared with = or != to a text value.
 */
package com.lorrero.ov.ngnms.dal.api;

import com.lorrero.ov.ngnms.dal.standin.DalDeviceStandIn;
import com.lorrero.ov.ngnms.domain.model.dal.ngobject.NGObjectMode;
import com.lorrero.ov.ngnms.domain.models.ResponseStatus;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.management.FilterExpression;
import com.lorrero.ov.ngnms.management.ICallback;
import com.lorrero.ov.ngnms.management.IDMObject;
import com.lorrero.ov.ngnms.management.Identification;
import com.lorrero.ov.ngnms.snmp.exception.DalException;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.mongodb.core.MongoOperations;

/**
 * A managed object of the data access layer (DAL): either a table (objectName) of a network element, reached
 * through the device's DAL profile, or a database collection of objects.
 */
public class NGMObject implements IDMObject {

	/**
	 * The document id field; query projects and returns only this field for each match.
	 */
	private static final String ID = "_id";
	/**
	 * The type-hint field Spring Data writes into documents; it is hidden from attribute names and
	 * attribute values.
	 */
	private static final String CLASS = "_class";
	/**
	 * "@" marks the field side of a filter, and "::::" trails the field name on the left and
	 * separates a type tag from the value on the right.
	 */
	private static final String FIELD_PREFIX = "@";
	private static final String OPERAND_SEPARATOR = "::::";

	private final NGObjectMode mode;
	private final String objectName;
	private final Device device;
	private final MongoOperations mongoOperations;

	/**
	 * A table of a network element.
	 */
	public NGMObject(NGObjectMode mode, String objectName, Device device) {
		this.mode = mode;
		this.objectName = objectName;
		this.device = device;
		// A null MongoOperations marks table mode; collection() checks it.
		this.mongoOperations = null;
	}

	/**
	 * The objects of a database collection.
	 */
	public NGMObject(MongoOperations mongoOperations, String collectionName) {
		this.mode = null;
		this.objectName = collectionName;
		this.device = null;
		this.mongoOperations = mongoOperations;
	}

	/**
	 * Sets attributes of the object and waits for the outcome.
	 *
	 * @throws DalException if the attributes could not be set
	 */
	public void setAttributes(Map<String, Object> values) throws DalException {
		// the network elements are those of the DAL device stand-in, which keeps what is set
		DalDeviceStandIn.instance().setAttributes(device, objectName, values);
	}

	/**
	 * Sets attributes of the object; the outcome goes to the callback.
	 */
	public void setAttributes(Map<String, Object> values, ICallback<Object> callback) {
		// On success the callback receives the values that were set, a null second argument and an
		// empty list. Any exception, including one thrown by the callback's own onResult or
		// onCompleted, goes to onException and is followed by onCompleted with FAIL.
		try {
			setAttributes(values);
			callback.onResult(values, null, new ArrayList<String>());
			callback.onCompleted(ResponseStatus.SUCCESS.toString());
		} catch (Exception e) {
			callback.onException(e);
			callback.onCompleted(ResponseStatus.FAIL.toString());
		}
	}

	@Override
	public List<Identification> query(FilterExpression filter, String[] sortFields) {
		// Projects only _id; a null filter becomes an empty query that matches every document.
		DBCursor cursor = collection().find(toQuery(filter), new BasicDBObject(ID, 1));
		// Every sort field is ascending and applied in the order given, since BasicDBObject keeps
		// insertion order.
		if (sortFields != null && sortFields.length > 0) {
			BasicDBObject sort = new BasicDBObject();
			for (String field : sortFields) {
				sort.put(field, 1);
			}
			cursor = cursor.sort(sort);
		}
		List<Identification> identifications = new ArrayList<Identification>();
		try {
			while (cursor.hasNext()) {
				Identification identification = new Identification();
				identification.addField(ID, cursor.next().get(ID));
				identifications.add(identification);
			}
		} finally {
			cursor.close();
		}
		return identifications;
	}

	@Override
	public List<String> getAttributesName() {
		// Scans every document and unions their keys in first-seen order, so fields present in
		// only some documents are included. _id stays in the list, _class is removed, and an empty
		// collection gives an empty list.
		Set<String> names = new LinkedHashSet<String>();
		DBCursor cursor = collection().find();
		try {
			while (cursor.hasNext()) {
				names.addAll(cursor.next().keySet());
			}
		} finally {
			cursor.close();
		}
		names.remove(CLASS);
		return new ArrayList<String>(names);
	}

	@Override
	public Map<Identification, Map<String, Object>> getBulkAttributes(List<Identification> identifications,
			String[] attributeNames) {
		Map<Identification, Map<String, Object>> result = new LinkedHashMap<Identification, Map<String, Object>>();
		// A null or empty name array leaves the projection empty, which returns whole documents;
		// MongoDB returns _id even when it is not named.
		BasicDBObject projection = new BasicDBObject();
		if (attributeNames != null) {
			for (String name : attributeNames) {
				projection.put(name, 1);
			}
		}
		// One lookup per identification; identifications without a match are left out, so the
		// result can be smaller than the input.
		for (Identification identification : identifications) {
			DBObject object = collection().findOne(toQuery(identification), projection);
			if (object != null) {
				Map<String, Object> attributes = new LinkedHashMap<String, Object>();
				for (String key : object.keySet()) {
					if (!CLASS.equals(key)) {
						attributes.put(key, object.get(key));
					}
				}
				result.put(identification, attributes);
			}
		}
		return result;
	}

	@Override
	public void create(Identification identification, Map<String, Object> attributes) {
		DBCollection collection = collection();
		// beans among the values (e.g. a template's columns) are stored as documents, as the template reads them back
		DBObject object = (DBObject) mongoOperations.getConverter().convertToMongoType(attributes);
		// Identification fields are added after conversion, so they override attributes of the
		// same name.
		object.putAll(identification.getFields());
		collection.insert(object);
		// With no identification fields, the _id the driver adds on insert becomes the
		// identification, so the caller can find the new object again.
		if (identification.getFields().isEmpty()) {
			identification.addField(ID, object.get(ID));
		}
	}

	@Override
	public void deleteBulk(List<Identification> identifications) {
		// One remove per identification. An identification with no fields becomes an empty query,
		// which matches every document in the collection.
		for (Identification identification : identifications) {
			collection().remove(toQuery(identification));
		}
	}

	private DBCollection collection() {
		if (mongoOperations == null) {
			throw new UnsupportedOperationException("Object " + objectName + " of " + device + " is not a database collection");
		}
		return mongoOperations.getCollection(objectName);
	}

	private static DBObject toQuery(Identification identification) {
		return new BasicDBObject(identification.getFields());
	}

	/**
	 * Supports the filters "@field:::: = Text::::value" and "@field:::: != Text::::value".
	 */
	private static DBObject toQuery(FilterExpression filter) {
		if (filter == null) {
			return new BasicDBObject();
		}
		String left = filter.getLeft();
		String right = filter.getRight();
		// Rejects a filter that lacks the "@" field marker or a "::::" part on the right before
		// reading anything from it.
		if (left == null || !left.startsWith(FIELD_PREFIX) || right == null || right.indexOf(OPERAND_SEPARATOR) < 0) {
			throw new IllegalArgumentException("Unsupported filter " + filter);
		}
		// Trace: left "@name::::" and right "Text::::core1" give field "name" and value "core1",
		// so "=" or "==" yields {name: "core1"} and "!=" yields {name: {$ne: "core1"}}. Text
		// before "::::" on the right is ignored, and the value is always compared as a string. Any
		// other operator, including a null one, throws IllegalArgumentException.
		String field = left.substring(FIELD_PREFIX.length()).replace(OPERAND_SEPARATOR, "");
		String value = right.substring(right.indexOf(OPERAND_SEPARATOR) + OPERAND_SEPARATOR.length());
		String operator = filter.getOperator() == null ? "" : filter.getOperator().trim();
		if ("=".equals(operator) || "==".equals(operator)) {
			return new BasicDBObject(field, value);
		}
		if ("!=".equals(operator)) {
			return new BasicDBObject(field, new BasicDBObject("$ne", value));
		}
		throw new IllegalArgumentException("Unsupported filter operator " + operator);
	}
}
