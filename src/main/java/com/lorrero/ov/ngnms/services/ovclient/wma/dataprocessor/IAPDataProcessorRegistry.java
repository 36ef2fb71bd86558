/*
 * Contract for registering processors and finding them by WMA or database collection name.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.dataprocessor;

public interface IAPDataProcessorRegistry {

    void registerProcessor(IAPDataMessageProcessor processor);

    IAPDataMessageProcessor getByWmaCollectionName(String collectionName);

    IAPDataMessageProcessor getByDBCollectionName(String dbCollectionName);

}
