/*
 * Tracks poll progress for each trigger and publishes it as JSON messages over one synchronous JMS
 * sender. A caller registers a trigger with addTask, may call start to publish 0 percent, then
 * feeds device completions through reportProgress. reportProgress updates a PollTaskStatistics
 * entry and sends its current percentage. Reaching 100 percent, or calling reportError, ends the
 * trigger through pollDevicesTaskDone, which clears the discovery cache entries and the statistics
 * entry; after that, progress or error calls for that trigger throw IllegalStateException. destroy
 * hands the sender back to its provider.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseAtmosObj;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.DiscoveryIntegrateCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesControlObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.IPollDevicesTask;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PollDevicesReporterIntegrator {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(PollDevicesReporterIntegrator.class);
    
    /**
     * Built once in the constructor and shared by every report; each send locks on it, so
     * concurrent reports go out one at a time.
     */
    private JmsSender reportSender;
    private JmsSenderProvider senderProvider;
    private DiscoveryLiteCache discoveryCache;
    /**
     * Progress statistics keyed by triggerId; an entry lives from addTask until
     * pollDevicesTaskDone removes it.
     */
    private Map<String, PollTaskStatistics> taskStatusCache = new LinkedHashMap<>();


    public PollDevicesReporterIntegrator(Properties jmsProperties, DestinationInfo destInfo, JmsSenderProvider senderProvider, DiscoveryLiteCache discoveryCache) throws NGMessagingException {
        this.senderProvider = senderProvider;
        // The sender is created eagerly, so a messaging failure here makes the constructor throw
        // NGMessagingException.
        reportSender = senderProvider.buildSyncSender(jmsProperties, destInfo, Durable.DISABLE);
        this.discoveryCache = discoveryCache;
    }

    public void start(String triggerId) {
        LOGGER.debug("Initiating report at 0 percentage for task {}", triggerId);
        // Sends 0 percent without reading the statistics map, so it works whether or not addTask
        // has run yet.
        doReportPercent(triggerId, 0);
    }
    
    public void destroy() {
        LOGGER.debug("Going to destroy the report jms sender object...");
        // Should be the last call, since every report method sends through this same sender.
        senderProvider.removeSender(reportSender);
    }
    
    public void pollDevicesTaskDone(String triggerId, boolean isError) {
        // remove the poll device task cache here to release the memory
        LOGGER.debug("Poll device task done {}. Removing caches...", triggerId);
        // The cast requires the cache given to the constructor to be a DiscoveryIntegrateCache;
        // any other DiscoveryLiteCache makes this throw ClassCastException.
        final DiscoveryIntegrateCache discoveryIntegrateCache = (DiscoveryIntegrateCache)discoveryCache;
        PollDevicesControlObject controlObject = discoveryIntegrateCache.getDiscoveryTaskCache(triggerId);
        if(controlObject!=null){
            // Only the error path cancels the control object; a normal finish just drops its cache
            // entries.
            if(isError){
                controlObject.cancel();
            }
            controlObject.removeCache(discoveryIntegrateCache);
            discoveryIntegrateCache.removeDiscoveryTaskCache(triggerId);
        }
        // Runs even when no control object was found, so the statistics entry for this trigger is
        // removed either way.
        taskStatusCache.remove(triggerId);        
    }
    
    public void addTask(String triggerId, IPollDevicesTask task){
        // Registers with the task's full device count and a 100 percent ceiling; only the count is
        // kept, not the task object.
        addTask(triggerId, task, task.getTotalDevicesCount(), 100);
    }
    
    public void addTask(String triggerId, IPollDevicesTask task, int totalDevices, int maxPercent){
        PollTaskStatistics pts = taskStatusCache.get(triggerId);
        // A duplicate triggerId is logged and ignored, leaving the existing statistics and their
        // progress untouched.
        if(pts==null){
            pts = new PollTaskStatistics(triggerId, totalDevices);
            pts.setMaxPercent(maxPercent);
            taskStatusCache.put(triggerId, pts);
            LOGGER.debug("Added new task with triggerId {}.", triggerId);
        }else{
            LOGGER.error("Failed to add task: a task with triggerId {} already exists.", triggerId);
        }
    }
    
    public int getCurrentTaskProgress(String triggerId) {
        PollTaskStatistics pts = taskStatusCache.get(triggerId);
        if(pts==null){
            throw new IllegalStateException(String.format("Expired or invalid triggerId %s", triggerId));
        }else{
            return pts.getCurPercent();
        }
    }
    
    /**
     * Extends a running trigger with more devices and raises its ceiling. For example, after 4
     * devices reached 50 percent, adding 2 with maxPercent 100 makes each further device worth 25
     * percent, so progress goes to 75 and then 100.
     */
    public void increasePollDevices(String triggerId, int newPollDeviceCount, int maxPercent) throws Exception{
        PollTaskStatistics pts = taskStatusCache.get(triggerId);
        if(pts!=null){
            pts.increaseTotalDevices(newPollDeviceCount);
            pts.setMaxPercent(maxPercent);
            LOGGER.debug("increase total poll device by {} with trigerId {}", newPollDeviceCount, triggerId);
        }else{
            throw new IllegalStateException(String.format("Expired or invalid triggerId %s", triggerId));
        }
    }

    public void reportProgress(String triggerId) {
        reportProgress(triggerId, 1);
    }

    public void reportProgress(String triggerId, int count) {
        PollTaskStatistics pts = taskStatusCache.get(triggerId);
        if(pts==null){
            throw new IllegalStateException(String.format("Expired or invalid triggerId %s", triggerId));
        }else{
            pts.increaseDeviceDone(count);    
            int percent = pts.getCurPercent();        
            doReportPercent(triggerId, percent);
            // A trigger registered with a ceiling below 100 stays cached after its devices finish,
            // so increasePollDevices can still extend it.
            if(percent >= 100){
                pollDevicesTaskDone(triggerId, false);
            }
        }
    }
    
    public void reportStatus(String triggerId, String ipAddress, String newStatus) {
        // Status reports skip the triggerId check, so they are sent even for unknown or finished
        // triggers.
        reportStatus(triggerId, Collections.singletonList(ipAddress), newStatus);
    }

    public void reportStatus(String triggerId, List<String> ipAddresses, String newStatus) {
        doReportStatus(triggerId, ipAddresses, newStatus);
    }

    public void reportError(String triggerId, Exception exception){
        // The exception's message becomes the error text.
        reportError(triggerId, exception.getMessage());
    }
    
    public void reportError(String triggerId, String errorMessage){
        PollTaskStatistics pts = taskStatusCache.get(triggerId);
        if(pts==null){
            throw new IllegalStateException(String.format("Expired or invalid triggerId %s", triggerId));
        }else{
            // The Failed message is sent before cleanup, and cleanup runs with isError true, so
            // the control object is cancelled.
            doReportError(triggerId, errorMessage);
            pollDevicesTaskDone(triggerId, true);
        }
    }

    private void doReportPercent(String triggerId, int newPercent) {
        try{
            NGMessage message = new NGMessage();
            message.setProperty("triggerId", triggerId);

            DiscoveryResponseAtmosObj responseObject = new DiscoveryResponseAtmosObj();
            responseObject.setType("percent");
            responseObject.setTriggerId(triggerId);
            responseObject.setPercent(newPercent);
            message.setBodyUsingJsonAnnotation(responseObject);
            
            LOGGER.debug("doReportPercent {}", newPercent);
            //note: Synchronized doReport message
            synchronized(reportSender){ 
                reportSender.send(message);
            }
            
        }catch(NGMessagingException e){
            // Send failures are only logged and never reach the caller, so reportProgress still
            // runs its cleanup at 100 percent.
            LOGGER.error("doReportPercent error: " + newPercent, e);
        }
    }


    private void doReportStatus(String triggerId, List<String> ipAddresses, String newStatus) {
        try{
            NGMessage message = new NGMessage();
            message.setProperty("triggerId", triggerId);

            DiscoveryResponseAtmosObj responseObject = new DiscoveryResponseAtmosObj();
            responseObject.setType("status");
            responseObject.setTriggerId(triggerId);
            responseObject.setIpAddresses(ipAddresses);
            responseObject.setStatus(new MessageObject(newStatus));
            message.setBodyUsingJsonAnnotation(responseObject);

            LOGGER.debug("reportStatus {} {}", ipAddresses, newStatus);           
            //note: Synchronized doReport message
            synchronized(reportSender){
                reportSender.send(message);
            }   
              
        }catch(NGMessagingException e){
            LOGGER.error("reportStatus error: " + newStatus, e);
        }
    }
    
    private void doReportError(String triggerId, String errorMessage) {
        try{
            NGMessage message = new NGMessage();
            message.setProperty("triggerId", triggerId);

            DiscoveryResponseAtmosObj responseObject = new DiscoveryResponseAtmosObj();
            responseObject.setType("Failed");
            responseObject.setTriggerId(triggerId);
            // The error text goes into the status field, the same field that status reports use
            // for their new status.
            responseObject.setStatus(new MessageObject(errorMessage));
            message.setBodyUsingJsonAnnotation(responseObject);

            //note: Synchronized doReport message
            synchronized(reportSender){ 
                reportSender.send(message);
            }
        }catch(NGMessagingException e){
            LOGGER.error("Report error to UI: " + errorMessage + " error", e);
        }
    }
    
}
