package com.lorrero.ov.ngnms.services.ovclient.mongo.repositories;

import com.lorrero.ov.ngnms.services.ovclient.mongo.model.Device;

import org.bson.types.ObjectId;
import org.springframework.data.repository.Repository;

/**
 * Repository for device.
 *
 */
public interface DeviceRepository extends Repository<Device, ObjectId> {

    /**
     * Find device by id.
     * @param id device id
     * @return device
     */
    Device findOne(ObjectId id);

    /**
     * Save device (create new device or update existing one).
     * @param device device to save
     * @return saved device
     */
    Device save(Device device);

    /**
     * Find by ip address.
     * @param ipAddress the ip address
     * @return device
     */
    Device findByIpAddress(String ipAddress);
    
    /**
     * Find by mac address.
     * @param macAddress the mac address
     * @return device
     */
    Device findByMacAddress(String macAddress);
    
    /**
     * Find by managed ip.
     * @param managedIp the managed ip address
     * @return device 
     */
    Device findByManagedIp(String managedIp);

    /**
     * Find device by mac address and ip address
     * @param macAddress the mac address
     * @param ipAddress the ip address
     * @return device
     */
    Device findByMacAddressAndIpAddress(String macAddress, String ipAddress);

    /**
     * Find device by mac address or ip address
     * @param macAddress the mac address
     * @param ipAddress the ip address
     * @return device
     */
    Device findByMacAddressOrIpAddress(String macAddress, String ipAddress);
}
