package com.lorrero.ov.ngnms.domain.repositories;

import java.util.List;

import com.lorrero.ov.ngnms.management.Device;
import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.repository.Query;

/**
 * Repository of the managed devices.
 */
public interface DeviceRepository extends NGMongoRepository<Device, ObjectId> {

	Device findByIpAddress(String ipAddress);

	List<Device> findByIpAddressIn(List<String> ipAddresses);

	Device findByMacAddress(String macAddress);

	Device findByManagedIp(String managedIp);

	List<Device> findByIpAddressOrMacAddress(String ipAddress, String macAddress);

	Device findByInstanceid(ObjectId instanceid);

	Device findOneByGroupName(String groupName);

	Long deleteByMacAddress(String macAddress);

	/** Number of stored devices having one of the given IP addresses. */
	@Query(value = "{ 'ipAddress' : { '$in' : ?0 } }", count = true)
	long countExistingDevices(List<String> ipAddresses);

	/** Devices matching the criteria; implemented by {@link DeviceRepositoryImpl}. */
	List<Device> findDevicesByCriteria(Criteria criteria);
}
