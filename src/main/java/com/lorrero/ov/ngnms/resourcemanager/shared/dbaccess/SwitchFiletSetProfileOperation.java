/*
 * Stores switch file set profiles in MongoDB and treats the name as their key: lookups, the
 * existence check, update and delete all match on name. update looks up the stored profile first
 * so that the save replaces it instead of adding a second record with the same name.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared.dbaccess;

import java.util.List;

import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import com.lorrero.ov.ngnms.resourcemanager.shared.model.SwitchFileSetProfile;

/** Reads and writes switch file set profiles in MongoDB, by name. */
public class SwitchFiletSetProfileOperation {

	private MongoOperations mongoOperations;

	public SwitchFiletSetProfileOperation() {
	}

	public SwitchFiletSetProfileOperation(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	public void insert(List<SwitchFileSetProfile> profiles) {
		mongoOperations.insert(profiles, SwitchFileSetProfile.class);
	}

	/** Replaces the stored profile of the same name. */
	public void update(SwitchFileSetProfile profile) {
		SwitchFileSetProfile stored = findProfileByName(profile.getName());
		if (stored != null) {
			// Copying the stored id makes save overwrite that record. When no profile is stored,
			// the id stays as given and save inserts the profile, or replaces the record with that
			// id.
			profile.setInstanceid(stored.getInstanceid());
		}
		mongoOperations.save(profile);
	}

	/**
	 * True when at least one profile has the name.
	 */
	public boolean exsitedByName(String name) {
		return mongoOperations.exists(byName(name), SwitchFileSetProfile.class);
	}

	public SwitchFileSetProfile findProfileByName(String name) {
		return mongoOperations.findOne(byName(name), SwitchFileSetProfile.class);
	}

	public void delete(List<SwitchFileSetProfile> profiles) {
		for (SwitchFileSetProfile profile : profiles) {
			// Removes every profile with that name, not only the one passed in; a name with no
			// profile changes nothing.
			mongoOperations.remove(byName(profile.getName()), SwitchFileSetProfile.class);
		}
	}

	private static Query byName(String name) {
		return new Query(Criteria.where("name").is(name));
	}

	public MongoOperations getMongoOperations() {
		return mongoOperations;
	}

	public void setMongoOperations(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}
}
