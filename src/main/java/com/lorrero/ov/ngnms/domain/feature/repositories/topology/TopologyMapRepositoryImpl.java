/*
 * The three node edits all go through modify, which applies the change and the version increment
 * in one findAndModify, so both land together on the single map document.
 */
package com.lorrero.ov.ngnms.domain.feature.repositories.topology;

import com.lorrero.ov.ngnms.domain.model.topology.MapNode;
import com.lorrero.ov.ngnms.domain.model.topology.TopologyMap;
import com.mongodb.BasicDBObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.FindAndModifyOptions;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * Node changes of {@link TopologyMapRepository}: each one changes the stored map in place, bumps its version
 * and returns the map as stored afterwards.
 */
public class TopologyMapRepositoryImpl {

	/**
	 * Path of the node array inside a map document, shared by the push, pull and positional set
	 * below.
	 */
	private static final String NODES = "mapNodeCollection.mapNodes";

	private final MongoOperations mongoOperations;

	@Autowired
	public TopologyMapRepositoryImpl(MongoOperations mongoOperations) {
		this.mongoOperations = mongoOperations;
	}

	private TopologyMap modify(Query query, Update update) {
		// Mutates the caller's Update; an unknown mapId matches nothing and findAndModify returns
		// null.
		update.inc("version", 1);
		return mongoOperations.findAndModify(query, update, FindAndModifyOptions.options().returnNew(true),
				TopologyMap.class);
	}

	public TopologyMap addNodeToMap(String mapId, MapNode mapNode) {
		// $push appends without a duplicate check, so adding the same node twice stores two
		// copies.
		return modify(new Query(Criteria.where("_id").is(mapId)), new Update().push(NODES, mapNode));
	}

	public TopologyMap removeNodeFromMap(String mapId, String nodeId) {
		// $pull removes every node whose _id equals nodeId; when none matches, the version is
		// still bumped.
		return modify(new Query(Criteria.where("_id").is(mapId)),
				new Update().pull(NODES, new BasicDBObject("_id", nodeId)));
	}

	public TopologyMap updateNodeIpAddressOfMap(String mapId, MapNode mapNode) {
		// Putting the node id in the query makes the positional $ point at the first matching
		// node; with no such node nothing matches, nothing changes and null is returned.
		Query query = new Query(Criteria.where("_id").is(mapId).and(NODES + "._id").is(mapNode.getId()));
		return modify(query, new Update().set(NODES + ".$.ipAddress", mapNode.getIpAddress()));
	}
}
