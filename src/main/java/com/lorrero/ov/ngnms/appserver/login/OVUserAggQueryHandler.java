/*
 * Reads the stored user roles whose roleName is in the given set and folds their access entries
 * into two results. The first is the object access rules, merged per feature, permission and value
 * type. The second is the distinct feature permissions together with the names of the roles found.
 * Both public methods get their roles from roles(), which queries the UserRole collection
 * directly, and pass fields through list() and permissions(), which turn loosely typed document
 * fields into lists and skip anything of the wrong shape.
 */
package com.lorrero.ov.ngnms.appserver.login;

import com.lorrero.ov.ngnms.domain.model.usermgmt.UserRole;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.mongodb.core.MongoOperations;

/**
 * Gathers the privileges a set of user roles gives, from the stored user roles.
 * The requestFromServer flag of the queries is accepted for the callers; the privileges are the same either way.
 */
public class OVUserAggQueryHandler {

	/**
	 * Field and result key names of the stored role documents and the returned objects; they must
	 * match the stored data exactly.
	 */
	private static final String ROLE_NAME = "roleName";
	private static final String OBJECT_ACCESS_RULES = "objectAccessRules";
	private static final String FEATURE_ACCESS_LIST = "featureAccessList";
	private static final String ACCESS_LIST = "accessList";
	private static final String OBJECT_TYPE_KEY = "ObjectTypeKey";
	private static final String OBJECT_SET = "ObjectSet";
	private static final String ASSIGNED_FEATURE_LIST = "assignedFeatureList";
	private static final String ASSIGNED_USER_ROLES = "assignedUserRoles";

	private final MongoOperations mongoOperations;

	public OVUserAggQueryHandler(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	/**
	 * @return one object per "feature:permission:valueType" key of the roles' object access rules
	 *         (ObjectTypeKey), with the union of the rules' values (ObjectSet)
	 */
	public Iterable<DBObject> buildObjectAccessRulesQuery(Set<String> userRoles, boolean requestFromServer) {
		// Keyed by "feature:permission:valueType"; the LinkedHashMap keeps keys in first-seen
		// order and each LinkedHashSet drops repeated values. Example: one role's rule with
		// ovFeature "topology", accessList ["read","write"], ovObjectValueType "ip" and value
		// ["a"], plus another role's "topology" read rule of type "ip" with value ["a","b"],
		// yields topology:read:ip → [a, b] and topology:write:ip → [a].
		Map<String, Set<Object>> objectSets = new LinkedHashMap<String, Set<Object>>();
		for (DBObject role : roles(userRoles)) {
			for (DBObject rule : list(role.get(OBJECT_ACCESS_RULES))) {
				for (DBObject permission : permissions(rule)) {
					// A missing field becomes the text "null" inside the key.
					String key = rule.get("ovFeature") + ":" + permission.get(ACCESS_LIST) + ":"
							+ rule.get("ovObjectValueType");
					Set<Object> objectSet = objectSets.get(key);
					if (objectSet == null) {
						objectSet = new LinkedHashSet<Object>();
						objectSets.put(key, objectSet);
					}
					// A value that is not a list adds nothing, but the key was already created, so
					// it still appears with an empty ObjectSet.
					Object values = rule.get("value");
					if (values instanceof Collection) {
						objectSet.addAll((Collection<?>) values);
					}
				}
			}
		}
		List<DBObject> result = new ArrayList<DBObject>();
		for (Map.Entry<String, Set<Object>> entry : objectSets.entrySet()) {
			BasicDBObject object = new BasicDBObject(OBJECT_TYPE_KEY, entry.getKey());
			object.put(OBJECT_SET, new ArrayList<Object>(entry.getValue()));
			result.add(object);
		}
		return result;
	}

	/**
	 * @return "assignedFeatureList": the distinct "feature:permission" of the roles' feature access lists;
	 *         "assignedUserRoles": the names of the roles found
	 */
	public Map<String, List<String>> getUniqueFeaturePermissions(Set<String> userRoles, boolean requestFromServer) {
		Set<String> featurePermissions = new LinkedHashSet<String>();
		// One entry per matched role document, in cursor order. Names asked for but not stored are
		// simply absent, and a document without roleName is listed as "null".
		List<String> roleNames = new ArrayList<String>();
		for (DBObject role : roles(userRoles)) {
			roleNames.add(String.valueOf(role.get(ROLE_NAME)));
			for (DBObject featureAccess : list(role.get(FEATURE_ACCESS_LIST))) {
				for (DBObject permission : permissions(featureAccess)) {
					featurePermissions.add(featureAccess.get("feature") + ":" + permission.get(ACCESS_LIST));
				}
			}
		}
		Map<String, List<String>> result = new HashMap<String, List<String>>();
		result.put(ASSIGNED_FEATURE_LIST, new ArrayList<String>(featurePermissions));
		result.put(ASSIGNED_USER_ROLES, roleNames);
		return result;
	}

	private List<DBObject> roles(Set<String> userRoles) {
		List<DBObject> roles = new ArrayList<DBObject>();
		// Null or empty input returns no roles without querying the database.
		if (userRoles == null || userRoles.isEmpty()) {
			return roles;
		}
		// Selects by roleName with $in on the collection mapped for UserRole; the cursor is closed
		// in finally even if iteration fails.
		DBCursor cursor = mongoOperations.getCollection(mongoOperations.getCollectionName(UserRole.class))
				.find(new BasicDBObject(ROLE_NAME, new BasicDBObject("$in", new ArrayList<String>(userRoles))));
		try {
			while (cursor.hasNext()) {
				roles.add(cursor.next());
			}
		} finally {
			cursor.close();
		}
		return roles;
	}

	/**
	 * @return one object per permission of the entry's access list, holding it under "accessList"
	 */
	private static List<DBObject> permissions(DBObject entry) {
		// Wraps each permission so that get("accessList") on the result returns that single
		// permission rather than the whole list; a missing or non-list accessList yields nothing.
		List<DBObject> permissions = new ArrayList<DBObject>();
		Object accessList = entry.get(ACCESS_LIST);
		if (accessList instanceof Collection) {
			for (Object permission : (Collection<?>) accessList) {
				permissions.add(new BasicDBObject(ACCESS_LIST, permission));
			}
		}
		return permissions;
	}

	/**
	 * Non-list values and list items that are not documents are dropped, so malformed entries are
	 * skipped instead of failing the call.
	 */
	private static List<DBObject> list(Object value) {
		List<DBObject> list = new ArrayList<DBObject>();
		if (value instanceof Collection) {
			for (Object item : (Collection<?>) value) {
				if (item instanceof DBObject) {
					list.add((DBObject) item);
				}
			}
		}
		return list;
	}
}
