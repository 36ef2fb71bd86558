/*
 * A user role stored as a MongoDB document in the userRole collection. It grants feature-level
 * rights through FeatureAccess entries and object-level rights through OVObjectAccessEntry rules,
 * and it limits which maps and AP groups its users see. Every list is stored as given and may be
 * null on a role built with the no-arg constructor.
 */
package com.lorrero.ov.ngnms.domain.model.usermgmt;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A user role: the features and objects its users can access.
 */
@Document(collection = "userRole")
public class UserRole {

	@Id
	private ObjectId instanceid;
	private String roleName;
	private String description;
	/**
	 * A plain flag; this class does not stop changes to a role that has it set.
	 */
	private boolean systemDefined;
	/**
	 * Kept beside accessibleAllMaps with no rule between them here; code reading a role must
	 * decide how the flag and the list combine, for example a true flag with an empty list.
	 */
	private List<String> accessibleMaps;
	private boolean accessibleAllMaps;
	private List<String> accessibleAPGroups;
	private List<FeatureAccess> featureAccessList;
	private List<OVObjectAccessEntry> objectAccessRules;

	public UserRole() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isSystemDefined() {
		return systemDefined;
	}

	public void setSystemDefined(boolean systemDefined) {
		this.systemDefined = systemDefined;
	}

	public List<String> getAccessibleMaps() {
		return accessibleMaps;
	}

	public void setAccessibleMaps(List<String> accessibleMaps) {
		this.accessibleMaps = accessibleMaps;
	}

	public boolean isAccessibleAllMaps() {
		return accessibleAllMaps;
	}

	public void setAccessibleAllMaps(boolean accessibleAllMaps) {
		this.accessibleAllMaps = accessibleAllMaps;
	}

	public List<String> getAccessibleAPGroups() {
		return accessibleAPGroups;
	}

	public void setAccessibleAPGroups(List<String> accessibleAPGroups) {
		this.accessibleAPGroups = accessibleAPGroups;
	}

	public List<FeatureAccess> getFeatureAccessList() {
		return featureAccessList;
	}

	public void setFeatureAccessList(List<FeatureAccess> featureAccessList) {
		this.featureAccessList = featureAccessList;
	}

	public List<OVObjectAccessEntry> getObjectAccessRules() {
		return objectAccessRules;
	}

	public void setObjectAccessRules(List<OVObjectAccessEntry> objectAccessRules) {
		this.objectAccessRules = objectAccessRules;
	}
}
