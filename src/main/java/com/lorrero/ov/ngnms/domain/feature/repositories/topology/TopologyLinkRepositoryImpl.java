/*
 * Upserts links one at a time: each is matched on its four end fields and its converted document
 * is written field by field with set.
 */
package com.lorrero.ov.ngnms.domain.feature.repositories.topology;

import java.util.Set;

import com.lorrero.ov.ngnms.domain.model.topology.TopologyLink;
import com.mongodb.BasicDBObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * {@link TopologyLinkRepository#upsertLinks(Set)}: a link is the same link when it has the same two ends
 * (IP address and interface index of each end).
 */
public class TopologyLinkRepositoryImpl {

	private final MongoOperations mongoOperations;

	@Autowired
	public TopologyLinkRepositoryImpl(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	public void upsertLinks(Set<TopologyLink> links) {
		for (TopologyLink link : links) {
			// Exact match on all four fields, so the same link stored with local and remote
			// swapped counts as a different link.
			Query sameEnds = new Query(Criteria.where("localIp").is(link.getLocalIp())
					.and("localIfIndex").is(link.getLocalIfIndex())
					.and("remIp").is(link.getRemIp())
					.and("remIfIndex").is(link.getRemIfIndex()));
			BasicDBObject document = new BasicDBObject();
			mongoOperations.getConverter().write(link, document);
			// Drops _id so the update never tries to change an existing document's id, and an
			// inserted document gets a new one.
			document.removeField("_id");
			Update update = new Update();
			for (String key : document.keySet()) {
				update.set(key, document.get(key));
			}
			// One round trip per link, with no atomicity across the set: a failure part way leaves
			// earlier links written.
			mongoOperations.upsert(sameEnds, update, TopologyLink.class);
		}
	}
}
