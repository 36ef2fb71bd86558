package com.lorrero.ov.ngnms.domain.feature.repositories.topology;

import java.util.List;

import com.lorrero.ov.ngnms.domain.model.topology.MapNode;
import com.lorrero.ov.ngnms.domain.model.topology.TopologyMap;
import com.lorrero.ov.ngnms.domain.repositories.NGMongoRepository;
import org.springframework.data.mongodb.repository.Query;

/**
 * Repository of the topology maps.
 */
public interface TopologyMapRepository extends NGMongoRepository<TopologyMap, String> {

	List<TopologyMap> findByDynamicMap(boolean dynamicMap);

	List<TopologyMap> findByPhysicalNetworkMap(boolean physicalNetworkMap);

	TopologyMap findByMapName(String mapName);

	/** Maps having a node with the given id. */
	@Query("{ 'mapNodeCollection.mapNodes.id' : ?0 }")
	List<TopologyMap> getMapsContainNode(String nodeId);

	/** Adds the node to the map and returns the stored map; implemented by {@link TopologyMapRepositoryImpl}. */
	TopologyMap addNodeToMap(String mapId, MapNode mapNode);

	/** Removes the node from the map and returns the stored map; implemented by {@link TopologyMapRepositoryImpl}. */
	TopologyMap removeNodeFromMap(String mapId, String nodeId);

	/** Sets the IP address of the map's node having the node's id and returns the stored map; implemented by {@link TopologyMapRepositoryImpl}. */
	TopologyMap updateNodeIpAddressOfMap(String mapId, MapNode mapNode);
}
