/*
 * Keeps the registered processors in registration order and fans device events out to them as
 * tasks on the shared TaskExecutor. On a change, each processor gets the part of the incoming data
 * stored under its WMA collection name. On a delete, every processor gets a task. Processors can
 * also be looked up by WMA or database collection name.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.dataprocessor;

import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class APEventMessageProcessorRegistry implements IAPDataProcessorRegistry {

    private static final Logger LOGGER = LoggerFactory.getLogger(APEventMessageProcessorRegistry.class);

    /**
     * Filled by each processor's init(). Duplicates are not checked, so a processor registered
     * twice receives two tasks per event.
     */
    private List<IAPDataMessageProcessor> processors = new ArrayList<>();

    @Autowired
    private TaskExecutor taskExecutor;

    @Override
    public void registerProcessor(IAPDataMessageProcessor processor) {
        this.processors.add(processor);
    }

    /**
     * A List is wrapped under "collection" and a Map is passed as-is. Example: data {"x":[r1,r2]}
     * gives the processor named "x" the map {"collection":[r1,r2]}. Processors with no entry are
     * skipped.
     */
    public void processChange(Device device, Map<String, Object> data) {
        LOGGER.debug("processChange() changing {} ...");
        processors.forEach(processor -> {
            Object collectionData = data.get(processor.getWmaCollectionName());
            // A non-null value that is neither List nor Map still submits a task, with this empty
            // map, because the check below tests collectionData.
            Map<String, Object> dataMap = Collections.emptyMap();
            if (collectionData instanceof List) {
                dataMap = new HashMap<>();
                dataMap.put("collection", collectionData);
            } else if (collectionData instanceof Map) {
                dataMap = (Map<String, Object>) collectionData;
            }
            if (collectionData != null) {
                // Runs asynchronously, so this method returns before any data is saved, and
                // ordering between processors depends on the executor.
                taskExecutor.execute(new ChangeApDataCollectionTask(device, processor, dataMap));
            }
        });
    }

    /**
     * Submits a delete task to every processor whether or not the device ever had data for it.
     */
    public void processDelete(Device device) {
        LOGGER.debug("processDelete() deleting {} ...");
        processors.forEach(processor -> {
            taskExecutor.execute(new DeleteApDataCollectionTask(device, processor));
        });
    }

    /**
     * Returns the first match in registration order. When nothing matches, get() throws, the error
     * is logged, and null is returned. A processor with a null name also throws here and yields
     * null, even if a later processor would match.
     */
    @Override
    public IAPDataMessageProcessor getByWmaCollectionName(String collectionName) {
        try {
            return processors.stream().filter(processor -> processor.getWmaCollectionName().equals(collectionName)).findFirst().get();
        }catch (Exception e){
            LOGGER.error("Error while get processor by Wma Collection Name: {}", collectionName, e);
            return null;
        }
    }

    /**
     * Same lookup rules as above. getDBCollectionName itself throws when a processor's converter
     * is missing, which also yields null.
     */
    @Override
    public IAPDataMessageProcessor getByDBCollectionName(String dbCollectionName) {
        try {
            return processors.stream().filter(processor -> processor.getDBCollectionName().equals(dbCollectionName)).findFirst().get();
        }catch (Exception e){
            LOGGER.error("Error while get processor by DB Collection Name: {}", dbCollectionName, e);
            return null;
        }
    }

    /**
     * Captures the device, processor and map at submit time, and its run() applies the change on
     * the executor thread. It reports no probe.
     */
    class ChangeApDataCollectionTask implements Task {

        private IAPDataMessageProcessor processor;
        private Map<String, Object> dataMap;
        private Device device;

        public ChangeApDataCollectionTask(Device device, IAPDataMessageProcessor processor, Map<String, Object> dataMap) {
            this.device = device;
            this.processor = processor;
            this.dataMap = dataMap;
        }

        @Override
        public void run() {
            processor.change(device, dataMap);
        }

        @Override
        public TaskProbe getTaskProbe() {
            return null;
        }
    }

    /**
     * Runs the processor's delete for the captured device on the executor thread, and reports no
     * probe.
     */
    class DeleteApDataCollectionTask implements Task {

        private IAPDataMessageProcessor processor;
        private Device device;

        public DeleteApDataCollectionTask(Device device, IAPDataMessageProcessor processor) {
            this.device = device;
            this.processor = processor;
        }

        @Override
        public void run() {
            processor.delete(device);
        }

        @Override
        public TaskProbe getTaskProbe() {
            return null;
        }
    }
}
