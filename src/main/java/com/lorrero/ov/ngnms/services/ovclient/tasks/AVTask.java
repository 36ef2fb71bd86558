/*
 * Keeps the AFN device config records used for AV polling in step with one device. run dispatches
 * on the task type fixed at construction, either adding or updating a record or removing the
 * device's records. Adding applies only to AOS or OS10k devices and runs inside a lock on
 * AVTask.class, so AVTasks in the same JVM cannot interleave their lookups and saves. Removal
 * deletes every record whose deviceId matches, whatever its IP. No task probe is offered, since
 * getTaskProbe returns null.
 */
package com.lorrero.ov.ngnms.services.ovclient.tasks;

import com.lorrero.ov.ngnms.domain.model.afn.AFNDeviceConfig;
import com.lorrero.ov.ngnms.domain.repositories.AFNDeviceConfigRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.management.DeviceAFNLicenseStatus;

import org.bson.types.ObjectId;
import org.h2.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * Maintain device records for AV polling
 */
public class AVTask implements Task {

    private static Logger LOGGER = LoggerFactory.getLogger(AVTask.class);

    /**
     * AFN device config repository
     */
    private AFNDeviceConfigRepository afnDeviceConfigRepository;

    /**
     * AV Task type
     */
    private AVTaskType avTaskType;

    /**
     * Device to be maintained
     */
    private Device device;

    /**
     * Constructor
     *
     * @param afnDeviceConfigRepository afnDeviceConfigRepository
     */
    public AVTask(
            AVTaskType avTaskType,
            AFNDeviceConfigRepository afnDeviceConfigRepository,
            Device device) {
        this.avTaskType = avTaskType;
        this.afnDeviceConfigRepository = afnDeviceConfigRepository;
        this.device = device;
    }

    @Override
    public void run() {
        // Switching on a null avTaskType throws NullPointerException; an unmatched type does
        // nothing.
        switch (avTaskType) {
        case ADD_DEVICE:
            doAddDeviceConfig(device);
            break;
        case REMOVE_DEVICE:
            doRemoveDeviceConfig(device);
            break;
        default:
            break;
        }
    }

    /**
     * This will add or update device config for AV polling
     */
    private void doAddDeviceConfig(Device device) {
        try {
            LOGGER.info("Checking device {} for adding", device.toString());
            if (Device.isAOS(device) || Device.isOS10k(device)) {

                // The lock is class-wide, so it serializes every instance in this JVM, but not
                // writers in other processes.
                synchronized (AVTask.class) {

                    // Built up front, but saved only in the create branch below.
                    AFNDeviceConfig afnDeviceConfig = new AFNDeviceConfig();
                    afnDeviceConfig.setAfnLicenseStatus(DeviceAFNLicenseStatus.Licensed);
                    afnDeviceConfig.setDeviceId((ObjectId) device.getInstanceid());
                    afnDeviceConfig.setIpAddress(device.retrieveIpAddressString());
                    afnDeviceConfig.setChassisName((String) device.getOthers().get("ChassisName"));
                    afnDeviceConfig.setAfnDynamicUpdate(true);
                    afnDeviceConfig.setLoaded(false);

                    // Phase I: dup checking, IP address and deviceId
                    // must both be the same to be duplicated at this moment
                    AFNDeviceConfig existed = afnDeviceConfigRepository.findByIpAddressAndDeviceId(
                            device.retrieveIpAddressString(),
                            (ObjectId) device.getInstanceid());

                    if (existed == null) {
                        // Phase II: update or create
                        // It's to update the IP address for the same device Id
                        AFNDeviceConfig existedSameId = afnDeviceConfigRepository.findByDeviceId(
                                (ObjectId) device.getInstanceid());
                        // Both lookups run before either branch, so the IP check reflects the
                        // state before any update here.
                        AFNDeviceConfig existedSameIp = afnDeviceConfigRepository.findByIpAddress(device.retrieveIpAddressString());

                        // need to update
                        if ((existedSameId != null)
                                && (!StringUtils.equals(
                                        existedSameId.getIpAddress(),
                                        device.retrieveIpAddressString()))) {
                            LOGGER.info("Updating device config for {} to new ip {}.",
                                    existedSameId.getIpAddress(),
                                    device.retrieveIpAddressString());
                            existedSameId.setIpAddress(device.retrieveIpAddressString());
                            // The existing record is saved again with its other fields unchanged,
                            // such as license status and chassis name.
                            afnDeviceConfigRepository.save(existedSameId);

                        } else if (existedSameIp == null) {
                            // create if the IP address doesn't exist
                            LOGGER.info("Adding device {}", device.toString());
                            afnDeviceConfigRepository.safeSave(afnDeviceConfig);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Only the device is logged; the exception is dropped and run returns normally.
            LOGGER.error("Error when trying to add device record for AV for device {}", device.toString());
        }
    }

    /**
     * This will remove the device config for AV polling
     */
    private void doRemoveDeviceConfig(Device device) {
        LOGGER.info("Removing device {}", device.toString());
        // Runs without the class lock or a try block, so an exception from the repository
        // propagates out of run.
        afnDeviceConfigRepository.removeByCriteria(
                Criteria.where("deviceId").is(device.getInstanceid()),
                AFNDeviceConfig.class);
    }

    @Override
    public TaskProbe getTaskProbe() {
        // No probe is provided for this task.
        return null;
    }

    /**
     * AV task type
     */
    public enum AVTaskType {
        ADD_DEVICE,
        REMOVE_DEVICE
    }
}
