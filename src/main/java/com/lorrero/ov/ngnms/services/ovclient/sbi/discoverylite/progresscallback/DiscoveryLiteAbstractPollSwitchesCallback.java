/*
 * Base for poll-switches callbacks that turn per-device poll results into status and percent
 * messages for one discovery trigger. The constructor builds a synchronous JMS sender, takes the
 * device total from the task's rediscovery targets, gets the success and failure message keys from
 * the subclass, and sends 0%. Each pollSwitchesProgress call for an IP address sends a success or
 * failure status and advances the percentage. At 100%, or when reportErrorToUI runs, destroy
 * removes the task and its polling devices from the cache and releases the sender. In MDNS mode
 * nothing is sent, but the same cleanup still happens.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback;

import com.alcatel.ov1.services.shared.PollSwitchesCallback;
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
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteAbstractPollSwitchesTask;

import java.rmi.RemoteException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DiscoveryLiteAbstractPollSwitchesCallback implements PollSwitchesCallback {

    private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteAbstractPollSwitchesCallback.class);
    protected JmsSyncSender syncSender;
    protected JmsSenderProvider senderProvider;
    protected DiscoveryLiteAbstractPollSwitchesTask discoveryTask;

    /**
     * Running percentage. It grows by _step for each counted device and is forced to 100 when the
     * last device reports.
     */
    protected float _currentPercent = 0.0f;
    protected float _step = 0.0f;
    protected boolean isMdns;
    /**
     * Taken from the number of rediscovery targets and compared against currentDeviceCount to
     * detect completion.
     */
    protected int totalDeviceCount;
    protected int currentDeviceCount;
    protected DiscoveryLiteCache discoveryLiteCache;
    protected String polledSuccessMessage;
    protected String polledFailMessage;

    
    public DiscoveryLiteAbstractPollSwitchesCallback(float step, Properties jmsProperties, DestinationInfo serviceInfoDestination, 
            JmsSenderProvider senderProvider, DiscoveryLiteAbstractPollSwitchesTask discoveryTask, boolean isMdns, DiscoveryLiteCache discoveryLiteCache) throws 
            RemoteException, NGMessagingException, NetAddressException {
        this.syncSender = (JmsSyncSender) senderProvider.buildSyncSender(jmsProperties, serviceInfoDestination, Durable.DISABLE);
        this.senderProvider = senderProvider;
        
        this._currentPercent = 0.0f;
        this._step = step;
        this.discoveryTask =discoveryTask;
        this.isMdns = isMdns;
        this.totalDeviceCount = discoveryTask.getInfo().getRediscoveryTarget().length;
        this.discoveryLiteCache = discoveryLiteCache;
        
        // These call subclass overrides from the constructor, before subclass fields are
        // initialised, so overrides must not depend on such fields.
        this.polledSuccessMessage = buildSuccessMessage();
        this.polledFailMessage = buildFailMessage();

        // Report Percent 0%
        doReportPercent((int) _currentPercent);
    }
    
    /**
     * Left empty; completion is detected by the device count in reportPercent instead.
     */
    @Override
    public void pollSwitchesDone() {
    }

    @Override
    public synchronized void pollSwitchesProgress(String ipAddress, Exception exception, boolean success) {
        LOGGER.info("pollSwitchesProgress({} {} {})", ipAddress, exception, success);
        // Only entries whose first character is a digit are treated as IP addresses and counted.
        // Other entries are logged and do not move the percentage.
        if (ipAddress.charAt(0) >= '0' && ipAddress.charAt(0) <= '9') {  // Only handle for IP address
            // A poll counts as successful only if there is no exception and success is true;
            // anything else sends the fail key.
            if (exception == null && success) {
                reportStatus(ipAddress, polledSuccessMessage);
            }
            else {
                reportStatus(ipAddress, polledFailMessage);
            }
            reportPercent();
        }
        else {
            LOGGER.info("doPollSwitchesProgress({}, {}, {})", ipAddress, exception, success);
        }
    }

    /**
     * Build a message that will report to UI, that the discovery process succeeds
     */
    abstract protected String buildSuccessMessage();
    
    /**
     * Build a message that will report to UI, that the discovery process fails
     */
    abstract protected String buildFailMessage(); 
    
    
    private void doReportPercent(int newPercent) {
        // MDNS runs send no percent messages but still clean up once 100 is reached.
        if (isMdns) {
            LOGGER.debug("doReportPercent({}) for MDNS for triggerId {}", newPercent, discoveryTask.getTriggerId());
            if (newPercent >= 100) {
                destroy();
            }
            return;
        }
        
        try {
            NGMessage message = new NGMessage();
            message.setProperty("triggerId", discoveryTask.getTriggerId());

            DiscoveryResponseAtmosObj responseObject = new DiscoveryResponseAtmosObj();
            responseObject.setType("percent");
            responseObject.setTriggerId(discoveryTask.getTriggerId());
            responseObject.setPercent(newPercent);
            message.setBodyUsingJsonAnnotation(responseObject);
            LOGGER.info("doReportPercent {} for triggerId {}", newPercent, discoveryTask.getTriggerId());
            
            syncSender.send(message);
        } catch (NGMessagingException e) {
            LOGGER.error("doReportPercent error: " + newPercent, e);
        } finally {
            // Cleanup sits in finally, so the trigger is released at 100 even if the send failed.
            if (newPercent >= 100) {
                destroy();
            }
        }
    }
    
    protected void reportStatus(String ipAddress, String newStatus) {
        if (isMdns) {
            LOGGER.debug("reportStatus({} {}) for MDNS, triggerId {}", ipAddress, newStatus, discoveryTask.getTriggerId());
            return;
        }
        
        try {
            NGMessage message = new NGMessage();
            message.setProperty("triggerId", discoveryTask.getTriggerId());

            DiscoveryResponseAtmosObj responseObject = new DiscoveryResponseAtmosObj();
            responseObject.setType("status");
            responseObject.setTriggerId(discoveryTask.getTriggerId());
            // Each status message carries exactly the one address being reported.
            responseObject.addIpAddress(ipAddress);

            responseObject.setStatus(new MessageObject(newStatus));
            message.setBodyUsingJsonAnnotation(responseObject);
            LOGGER.info("reportStatus {} {}, triggerId {}", ipAddress, newStatus, discoveryTask.getTriggerId());
            
            syncSender.send(message);
        } catch (NGMessagingException e) {
            LOGGER.error("reportStatus error: " + newStatus, e);
        }
    }

    public void reportErrorToUI(Exception e) {
        // For MDNS the error is only logged, and cleanup runs at once.
        if (isMdns) {
            LOGGER.debug("reportErrorToUI({} {}) for MDNS", e.getMessage());
            destroy();
            return;
        }
        
        try {
            NGMessage message = new NGMessage();
            message.setProperty("triggerId", discoveryTask.getTriggerId());
            DiscoveryResponseAtmosObj responseObject = new DiscoveryResponseAtmosObj();
            responseObject.setType("Failed");
            responseObject.setTriggerId(discoveryTask.getTriggerId());
            responseObject.setStatus(new MessageObject(e.getMessage()));
            message.setBodyUsingJsonAnnotation(responseObject);
            syncSender.send(message);
        } catch (NGMessagingException e1) {
            LOGGER.error("Report error to UI: " + e.getMessage() + " error", e1);
        } finally {
            // An error always ends the trigger: cleanup runs whether or not the failure message
            // was sent.
            destroy();
        }
    }
    
    private void destroy() {
        LOGGER.debug("destroy({} {})", discoveryTask.getTriggerId(), discoveryTask.getInfo());
        discoveryLiteCache.removeDiscoveryTask(discoveryTask.getTriggerId());
        // Also removes each of the task's rediscovery targets from the cache's set of polling
        // devices.
        discoveryLiteCache.removePollingDevices(discoveryTask.getInfo().getRediscoveryTarget());
        
        senderProvider.removeSender(syncSender);
    }
    
    /**
     * Example with 3 targets and step 30: the percentages are 30 and 60, then 100 on the third
     * call, because the count reached the total regardless of the step sum.
     */
    protected void reportPercent() {
        currentDeviceCount++;
        
        this._currentPercent += _step;
        if (currentDeviceCount >= totalDeviceCount) {
            this._currentPercent = 100;
        }
        this.doReportPercent((int) this._currentPercent);
    }
}
