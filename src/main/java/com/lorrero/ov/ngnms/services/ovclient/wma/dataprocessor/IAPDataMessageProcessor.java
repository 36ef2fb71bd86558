/*
 * Contract for handling one WMA collection's data per device: storing changes, deleting records,
 * and naming both collections.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.dataprocessor;

import com.lorrero.ov.ngnms.management.Device;

import java.util.Map;

public interface IAPDataMessageProcessor {

    void change(Device device, Map<String, Object> dataMap);

    void delete(Device device);

    String getDBCollectionName();

    String getWmaCollectionName();

}
