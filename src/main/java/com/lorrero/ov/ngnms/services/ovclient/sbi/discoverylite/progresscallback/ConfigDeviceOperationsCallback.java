/*
 * Reports the progress of a device configuration run over a synchronous JMS sender and tags every
 * message with the trigger id. Each reportProgress call sends a status message for one device,
 * then adds a fixed step to a running percentage and sends the new value. When the percentage
 * reaches 100, the trigger's task is removed from the discovery cache and the sender is released.
 * reportProgress is synchronized, so results arriving from several threads update the percentage
 * one at a time.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback;

import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseAtmosObj;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.sender.JmsSyncSender;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigDeviceOperationsCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigDeviceOperationsCallback.class);

    private JmsSyncSender syncSender;
    private JmsSenderProvider senderProvider;
    private DiscoveryLiteCache discoveryLiteCache;
    
    /**
     * Percentage added for each reported device and chosen by the caller. For example, 4 devices
     * with step 25 reach 100 on the fourth report.
     */
    private float step;
    private float currentPercent;
    private String triggerId;

    public ConfigDeviceOperationsCallback(float step, String triggerId, Properties jmsProperties, 
            JmsSenderProvider senderProvider, DestinationInfo serviceInfoDestination, DiscoveryLiteCache discoveryLiteCache) throws NGMessagingException {
        this.senderProvider = senderProvider;
        this.syncSender = (JmsSyncSender) this.senderProvider.buildSyncSender(jmsProperties, serviceInfoDestination, Durable.DISABLE);
        this.discoveryLiteCache = discoveryLiteCache;
        
        this.step = step;
        this.triggerId = triggerId;
        this.currentPercent = 0.0f;
    }

    public synchronized void reportProgress(String ipAddress, MessageObject messageObject) {
        reportStatus(ipAddress, messageObject);
        
        // The cast truncates. With step 33.3 the reports are 33, 66 and 99, so the third call does
        // not trigger cleanup; only a fourth call pushes the sum past 100, where it is clamped.
        int newPercent = (int) caculatePercent();
        reportPercent(newPercent);
    }

    /**
     * caculate new percent
     * @return percent 0 to 100.
     */
    private float caculatePercent() {
        currentPercent += step;
        // Clamping keeps extra reports at 100 instead of going beyond it.
        if (currentPercent > 100) {
            currentPercent = 100;
        }
        return currentPercent;
    }

    private void reportPercent(int newPercent) {
        try {
            NGMessage message = new NGMessage();
            message.setProperty("triggerId", triggerId);

            DiscoveryResponseAtmosObj responseObject = new DiscoveryResponseAtmosObj();
            responseObject.setType("percent");
            responseObject.setTriggerId(triggerId);
            responseObject.setPercent(newPercent);
            message.setBodyUsingJsonAnnotation(responseObject);
            LOGGER.info("reportPercent {}", newPercent);

            syncSender.send(message);
        } catch (NGMessagingException e) {
            LOGGER.error("reportPercent error: " + newPercent, e);
        } finally {
            // Cleanup sits in finally, so the cache entry and sender are released at 100 even when
            // the send itself failed.
            if (newPercent >= 100) {
                destroy();
            }
        }
    }

    private void reportStatus(String ipAddress, MessageObject messageObject) {
        try {
            NGMessage message = new NGMessage();
            message.setProperty("triggerId", triggerId);

            DiscoveryResponseAtmosObj responseObject = new DiscoveryResponseAtmosObj();
            responseObject.setType("status");
            responseObject.setTriggerId(triggerId);
            // The address list is filled only for a non-empty address, so a status without a
            // device is still sent, just with no address.
            if (ipAddress != null && !ipAddress.isEmpty()) {
                responseObject.getIpAddresses().add(ipAddress);
            }
            responseObject.setStatus(messageObject);
            message.setBodyUsingJsonAnnotation(responseObject);
            syncSender.send(message);
        } catch (NGMessagingException e) {
            LOGGER.error("reportStatus error: " + messageObject, e);
        }
    }
    
    private void destroy() {
        // Releases this trigger's cache entry and then its sender.
        discoveryLiteCache.removeDiscoveryTask(triggerId);
        senderProvider.removeSender(syncSender);
    }
}
