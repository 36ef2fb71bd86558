/*
 * Base processor that saves and deletes per-device records in MongoDB. Subclasses supply only the
 * conversion and the two collection names. After construction it registers itself with the
 * registry, so the registry can dispatch change and delete tasks to it. Both operations log any
 * exception at debug level and do not rethrow it.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.dataprocessor;

import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.mongo.model.AVCollection;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public abstract class AbstractAPDataMessageProcessor implements IAPDataMessageProcessor {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractAPDataMessageProcessor.class);
    private IAPDataProcessorRegistry apEventMessageProcessorRegistry;
    private NGMongoOperations mongoOperations;

    public AbstractAPDataMessageProcessor(IAPDataProcessorRegistry apEventMessageProcessorRegistry, NGMongoOperations mongoOperations) {
        this.apEventMessageProcessorRegistry = apEventMessageProcessorRegistry;
        this.mongoOperations = mongoOperations;
    }

    /**
     * Runs only for container-managed instances. An instance created by hand is not dispatched to
     * until init() is called, and the registry must already be set.
     */
    @PostConstruct
    public void init() {
        apEventMessageProcessorRegistry.registerProcessor(this);
    }

    /**
     * A null conversion result skips the save. The target collection is chosen by
     * getDBCollectionName at call time.
     */
    @Override
    public void change(Device device, Map<String, Object> data) {
        try {
            AVCollection changeObject = convertToAVCollection(device, data);
            if (changeObject != null) {
                mongoOperations.save(changeObject, getDBCollectionName());
                LOGGER.debug("object {} of device {} saved successfully! on {} DB Table", changeObject.getId(),
                        device.retrieveIpAddressString(), getDBCollectionName());
            }
        } catch (Exception e) {
            // The exception is not rethrown, so registry tasks finish normally even when the save
            // fails.
            LOGGER.debug("change() Error happens at processor", e);
        }
    }

    /**
     * Does nothing when the collection does not exist. Otherwise it removes only the first
     * document whose deviceId equals the device's instance id, so one call removes at most one
     * record.
     */
    @Override
    public void delete(Device device) {
        try {
            if (mongoOperations.collectionExists(getDBCollectionName())) {
                Query query = new Query();
                query.addCriteria(Criteria.where("deviceId").is(device.getInstanceid()));
                AVCollection deleteObject = mongoOperations.findOne(query, AVCollection.class, getDBCollectionName());
                if (deleteObject != null) {
                    mongoOperations.remove(deleteObject, getDBCollectionName());
                    LOGGER.debug("object {} of device {} removed successfully! on {} DB Table", deleteObject.getId(),
                            device.retrieveIpAddressString(), getDBCollectionName());
                }
            }
        } catch (Exception e) {
            LOGGER.debug("delete() Error happens at processor", e);
        }
    }

    /**
     * May return null to signal that nothing should be saved.
     */
    protected abstract AVCollection convertToAVCollection(Device device, Map<String, Object> data);


    @Override
    public abstract String getDBCollectionName();

    @Override
    public abstract String getWmaCollectionName();

    /**
     * Must be set before init() runs, since init() registers through it.
     */
    public void setApEventMessageProcessorRegistry(IAPDataProcessorRegistry apEventMessageProcessorRegistry) {
        this.apEventMessageProcessorRegistry = apEventMessageProcessorRegistry;
    }

    public void setMongoOperations(NGMongoOperations mongoOperations) {
        this.mongoOperations = mongoOperations;
    }
}
