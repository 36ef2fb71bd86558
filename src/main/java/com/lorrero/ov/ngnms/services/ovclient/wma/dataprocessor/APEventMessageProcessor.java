/*
 * Handles the data of one WMA collection by turning a device's incoming map into an AVCollection.
 * It does this with the converter registered under its WMA collection name, which also supplies
 * the database collection name. Saving, deleting and self-registration happen in the abstract base
 * class.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.dataprocessor;

import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.mongo.model.AVCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class APEventMessageProcessor extends AbstractAPDataMessageProcessor {

    /**
     * Looked up by WMA collection name on every conversion and every database-name request.
     */
    protected DataConverterRegistry dataConverterRegistry;
    private String wmaCollectionName;
    private static final Logger LOGGER = LoggerFactory.getLogger(APEventMessageProcessor.class);

    public APEventMessageProcessor(String wmaCollectionName, DataConverterRegistry dataConverterRegistry,
                                   IAPDataProcessorRegistry apDataProcessorRegistry, NGMongoOperations mongoOperations) {
        super(apDataProcessorRegistry, mongoOperations);
        this.dataConverterRegistry = dataConverterRegistry;
        this.wmaCollectionName = wmaCollectionName;
    }

    /**
     * A map with a "collection" key, as built by the registry when the data is a list, supplies
     * its list as the rows. Any other map becomes a single row. Example: {"collection":[r1,r2]}
     * yields rows r1 and r2. A non-ObjectId instance id or a missing converter throws here, and
     * change() catches it.
     */
    @Override
    protected AVCollection convertToAVCollection(Device device, Map<String, Object> dataMap) {
        List<Map<String, Object>> dataList = new ArrayList<>();
        if (dataMap.containsKey("collection")) {
            dataList.addAll((List) dataMap.get("collection"));
        } else {
            dataList.add(dataMap);
        }
        return (AVCollection) dataConverterRegistry.getConverter(
                getWmaCollectionName()).convert(
                ((ObjectId)device.getInstanceid()).toString(), dataList);
    }

    /**
     * Changes the key used both for converter lookup and for the registry's data lookup.
     */
    public void setWmaCollectionName(String wmaCollectionName) {
        this.wmaCollectionName = wmaCollectionName;
    }

    @Override
    public String getWmaCollectionName() {
        return wmaCollectionName;
    }

    /**
     * Resolved through the converter on each call, so a missing converter throws
     * NullPointerException instead of returning a name.
     */
    @Override
    public String getDBCollectionName() {
        return dataConverterRegistry.getConverter(getWmaCollectionName()).getCollectionName();
    }

    public void setDataConverterRegistry(DataConverterRegistry dataConverterRegistry) {
        this.dataConverterRegistry = dataConverterRegistry;
    }
}
