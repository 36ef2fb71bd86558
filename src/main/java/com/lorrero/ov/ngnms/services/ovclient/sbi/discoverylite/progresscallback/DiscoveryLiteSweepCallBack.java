/*
 * Forwards sweep discovery progress to the UI as JSON messages over a synchronous JMS sender, each
 * tagged with the sweep task's trigger id. Every percent value is sent as received. Status strings
 * that begin with a digit are sent as a "done" status carrying that string as the address, and
 * other status text is only logged. A percent of 100 or more, or an error report, runs destroy.
 * destroy removes the task and its IP ranges from the cache and releases the sender, so nothing
 * more should be sent after that point.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback;

import com.alcatel.ov1.services.shared.DiscoveryProgressCallback;
import com.alcatel.ov1.util.shared.NetAddressException;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseAtmosObj;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.sender.JmsSyncSender;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteSweepDiscoveryTask;

import java.rmi.RemoteException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The progress callback for sweep discovery
 * 
 */
public class DiscoveryLiteSweepCallBack implements DiscoveryProgressCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteSweepCallBack.class);
    /**
     * Created in the constructor with durability disabled, and removed from senderProvider in
     * destroy.
     */
    private JmsSyncSender syncSender;
    private JmsSenderProvider senderProvider;
    private DiscoveryLiteCache discoveryLiteCache;
    
    /**
     * Provides the trigger id for every message and the IP ranges cleared in destroy.
     */
    private DiscoveryLiteSweepDiscoveryTask discoveryTask;
    /**
     * 
     * Constructor
     * 
     * @param queue_properties
     * @param responseDestination
     * @param senderProvider
     * @param sweepDiscoveryTask
     * @param discoveryLiteCache 
     * @throws NetAddressException 
     * @throws NGMessagingException 
     */
    public DiscoveryLiteSweepCallBack(Properties queue_properties, DestinationInfo responseDestination, JmsSenderProvider senderProvider,
                                      DiscoveryLiteSweepDiscoveryTask sweepDiscoveryTask, DiscoveryLiteCache discoveryLiteCache) throws NGMessagingException, NetAddressException  {
        syncSender = (JmsSyncSender) senderProvider.buildSyncSender(queue_properties, responseDestination, Durable.DISABLE);
        this.senderProvider = senderProvider;
        this.discoveryLiteCache = discoveryLiteCache;
        discoveryTask = sweepDiscoveryTask;

    }

    /**
     * Report progress
     * 
     * @param progress
     */
    public void discoveryProgressPercentChanged(int progress) throws RemoteException {
        // Info is logged only when progress is a multiple of 10, while every value is still sent
        // to the UI below.
        if ( progress % 10 == 0)
            LOGGER.info("discoveryProgressPercentChanged({}), triggerId: {}", progress, discoveryTask.getTriggerId());
        reportPercent(progress);
    }

    /**
     * Report status String
     * 
     * @param statusStr
     */
    public void discoveryProgressStatusChanged(String statusStr) throws RemoteException {
        LOGGER.debug("discoveryProgressStatusChanged({}), triggerId: {}", statusStr, discoveryTask.getTriggerId());
        // Only a status whose first character is a digit is reported to the UI; other text is only
        // logged.
        if (statusStr.charAt(0) >= '0' && statusStr.charAt(0) <= '9') {
            // Sends the whole status string as the single address, with the fixed key
            // disc.discover.done.
            reportStatus(statusStr,  "disc.discover.done");
        } else {
            LOGGER.debug("discoveryProgressStatusChanged({})", statusStr);
        }
    }

    protected void reportPercent(int newPercent) {

        try {
            NGMessage msg = new NGMessage();
            // add trigger Id to header
            msg.setProperty("triggerId", discoveryTask.getTriggerId());
            DiscoveryResponseAtmosObj objResponse = new DiscoveryResponseAtmosObj();
            objResponse.setType("percent");
            objResponse.setTriggerId(discoveryTask.getTriggerId());
            objResponse.setPercent(newPercent);

            msg.setBodyUsingJsonAnnotation(objResponse);
            syncSender.send(msg);
        }
        catch (NGMessagingException e) {
            LOGGER.error("reportPercent error: " + newPercent, e);
        } finally {
            // Runs in finally, so reaching 100% cleans up the task and sender even if the send
            // failed.
            if (newPercent >= 100) {
                destroy();
            }
        }
    }

    protected void reportStatus(String ipAddress, String newStatus) {

        try {
            NGMessage msg = new NGMessage();
            // add trigger Id to header
            msg.setProperty("triggerId", discoveryTask.getTriggerId());
            DiscoveryResponseAtmosObj objResponse = new DiscoveryResponseAtmosObj();
            objResponse.setType("status");
            objResponse.setTriggerId(discoveryTask.getTriggerId());
            // Unlike the poll-links callback, this always adds exactly one address to the
            // response.
            objResponse.addIpAddress(ipAddress);
            objResponse.setStatus(new MessageObject(newStatus));

            msg.setBodyUsingJsonAnnotation(objResponse);
            syncSender.send(msg);
        }
        catch (NGMessagingException e) {
            LOGGER.error("reportStatus error: " + newStatus, e);
        }
    }

    /**
     * <p>
     * Report any exception found to the UI
     * </p>
     * 
     * @param exception
     */
    public void reportErrorToUI(Exception exception) {
        try {
            NGMessage msg = new NGMessage();
            // add trigger Id to header
            msg.setProperty("triggerId", discoveryTask.getTriggerId());

            DiscoveryResponseAtmosObj objResponse = new DiscoveryResponseAtmosObj();
            objResponse.setType("Failed");
            objResponse.setTriggerId(discoveryTask.getTriggerId());
            // The exception's message is used as the status text of the Failed response.
            objResponse.setStatus(new MessageObject(exception.getMessage()));

            msg.setBodyUsingJsonAnnotation(objResponse);
            syncSender.send(msg);
        }
        catch (NGMessagingException e) {
            LOGGER.error("Report error to UI: " + exception.getMessage() + " error", e);
        } finally {
            // In finally, so an error report always ends the task whether or not the send
            // succeeded.
            destroy();
        }
    }

    /**
     * Clears the task by trigger id and its discovering IP ranges from the cache, then releases
     * the sender.
     */
    private void destroy() {
        LOGGER.debug("destroy({} {})", discoveryTask.getTriggerId(), discoveryTask.getInfo());
        discoveryLiteCache.removeDiscoveryTask(discoveryTask.getTriggerId());
        discoveryLiteCache.removeDiscoveringIpRanges(discoveryTask.getInfo().getRanges());
        senderProvider.removeSender(syncSender);
    }
}
