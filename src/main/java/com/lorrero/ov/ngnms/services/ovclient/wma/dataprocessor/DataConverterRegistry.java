/*
 * Indexes the given converters by their WMA collection name once, at construction. A later
 * converter with the same name replaces an earlier one.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.dataprocessor;

import com.lorrero.ov.ngnms.services.ovclient.converters.DataConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataConverterRegistry {

    private Map<String, DataConverter> dataConverterMap = new HashMap<>();

    public DataConverterRegistry(List<DataConverter> converters) {
        for (DataConverter dataConverter : converters) {
            dataConverterMap.put(dataConverter.getWmaCollectionName(), dataConverter);
        }
    }

    /**
     * Returns null for an unknown name, which callers dereference without checking.
     */
    public DataConverter getConverter(String wmaCollectionName) {
        return dataConverterMap.get(wmaCollectionName);
    }
}
