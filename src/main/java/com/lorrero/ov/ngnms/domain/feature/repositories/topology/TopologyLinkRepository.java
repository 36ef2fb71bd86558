package com.lorrero.ov.ngnms.domain.feature.repositories.topology;

import java.util.List;
import java.util.Set;

import com.lorrero.ov.ngnms.domain.model.topology.TopologyLink;
import com.lorrero.ov.ngnms.domain.repositories.NGMongoRepository;
import org.bson.types.ObjectId;
import org.springframework.data.mongodb.repository.Query;

/**
 * Repository of the topology links.
 */
public interface TopologyLinkRepository extends NGMongoRepository<TopologyLink, ObjectId> {

	List<TopologyLink> findByLocalIpOrRemIp(String localIp, String remIp);

	/** Links created by hand that have the device at one end. */
	@Query("{ 'origin' : 'ORIGIN_MANUAL', '$or' : [ { 'localIp' : ?0 }, { 'remIp' : ?0 } ] }")
	List<TopologyLink> findManualLinkOfDevice(String ipAddress);

	/** Removes every link that has the device at one end. */
	@Query(value = "{ '$or' : [ { 'localIp' : ?0 }, { 'remIp' : ?0 } ] }", delete = true)
	void deleteAllLinksOfDevices(String ipAddress);

	/** Removes the discovered (not hand-made) links that have one of the devices at one end. */
	@Query(value = "{ 'origin' : { '$ne' : 'ORIGIN_MANUAL' }, '$or' : [ { 'localIp' : { '$in' : ?0 } }, { 'remIp' : { '$in' : ?0 } } ] }", delete = true)
	void deleteAllDiscoveredLinksOfDevices(String... ipAddresses);

	/** Inserts the links, or updates the stored link with the same ends; implemented by {@link TopologyLinkRepositoryImpl}. */
	void upsertLinks(Set<TopologyLink> links);
}
