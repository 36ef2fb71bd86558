/*
 * Receives asynchronous incremental poll reports from a JMS destination, filtered to the given
 * poller actors, and forwards each to the callback registered for its job. Callers use
 * registerCallback under the id the poller returns as the response's unique id, call init to start
 * delivery, and call destroy to stop. Every succeeded, failed and dropped unit is reported by
 * friendly name. When the status is FINISHED, or the job is unregistered, the callback gets
 * pollDevicesDone and is removed.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.poller.message.PollerResponse;
import com.lorrero.ov.ngnms.poller.model.PollerRequestStatus;
import com.lorrero.ov.ngnms.poller.model.request.NGSourceUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * To listen to the "INCREMENTAL report" from poller.
 */
public class PollerIncrementalReportListener extends NGMessageAbstractListener{
    
    private static final Logger LOGGER = LoggerFactory.getLogger(PollerIncrementalReportListener.class);
    private JmsAsyncReceiver receiver;
    private JmsReceiverProvider receiverProvider;
    /**
     * Keyed by job id; a later registerCallback with the same id replaces the earlier callback.
     */
    private Map<String, IPollDevicesCallback> callbackMap = new HashMap<String, IPollDevicesCallback>();

    public PollerIncrementalReportListener(Properties jmsProperties,
            DestinationInfo dest, JmsReceiverProvider receiverProvider, List<String> pollerIds) throws Exception {
        this.receiverProvider = receiverProvider;
        // The selector is fixed at construction, so this listener only ever receives reports from
        // these actors.
        String selector = buildSelector(pollerIds);
        receiver = receiverProvider.buildAsyncReceiver(jmsProperties,dest, selector, null);
    }

    private String buildSelector(List<String> pollerIds) {
        final StringBuilder sb = new StringBuilder();
        // For ids p1 and p2 this builds actor IN ('p1','p2'); pollerIds must hold at least one id,
        // because the deleteCharAt below assumes a trailing comma.
        sb.append("actor").append(" IN").append(" (");
        for(final String id : pollerIds){
            sb.append("'").append(id).append("'").append(",");
        }
        sb.deleteCharAt(sb.length()-1);
        sb.append(")");
        return sb.toString();
    }
    
    public void registerCallback(String jobId, IPollDevicesCallback callback){
        callbackMap.put(jobId, callback);
    }
    
    public void unregisterCallback(String jobId){
        final IPollDevicesCallback callback = callbackMap.get(jobId);
        if(callback!=null){
            LOGGER.debug("Job {} is canceled. Removing callback...", jobId);
            // Cancelling still sends pollDevicesDone, so the callback gets a completion whether
            // the job finishes or is cancelled; unknown ids do nothing.
            callback.pollDevicesDone();
            callbackMap.remove(jobId);
        }
    }
    
    public void init(){
        // Messages reach onMessage only after this call.
        receiver.start(this);
    }
    
    public void destroy(){
        receiver.stop();
        receiverProvider.removeReceiver(receiver);
    }

    @Override
    public void onException(final NGMessagingException exception) {
        LOGGER.error("Error listening to incremental report from poller for discovery inline jobs.", exception);
    }

    @Override
    public void onMessage(final NGMessage message) {
        try{
            if(message == null) return;
            final PollerResponse response = message.getBodyUsingJsonAnnotation(PollerResponse.class);
            // A null message is skipped silently, but a null body throws into the catch below and
            // is logged.
            if(response == null){
                throw new IllegalStateException("Response object is null!");
            }
            
            final String jobId = response.getUniqueId();
            final IPollDevicesCallback callback = callbackMap.get(jobId);
            // Reports for jobs with no callback, such as ones already finished or cancelled, are
            // logged and dropped.
            if(callback==null){
                LOGGER.error("Callback not found for report with jobid {} of actor {}", jobId, response.getActor());
                return;
            }
            
            // report each succeeded, failed and dropped unit; no result object is passed
            for (final NGSourceUnit ngSourceUnit : response.getSucceededUnits()) {
                final String deviceId = ngSourceUnit.getFriendlyName();
                callback.pollDevicesInProgress(deviceId, true, null, true);
            }
            for (final NGSourceUnit ngSourceUnit : response.getFailedUnits()) {
                final String deviceId = ngSourceUnit.getFriendlyName();
                callback.pollDevicesInProgress(deviceId, false, null, true);
            }
            
            // Dropped units are reported exactly like failed ones.
            response.getDroppedUnits().forEach(droppedUnit -> {
            	final String deviceId = droppedUnit.getFriendlyName();
            	callback.pollDevicesInProgress(deviceId, false, null, true);
            });
            
            // Notify of completion of the job
            if (!response.getStatus().equals(PollerRequestStatus.FINISHED))
                return;
                                    
            // Only a FINISHED report reaches this point; any other status has returned above,
            // leaving the callback registered for later reports.
            LOGGER.debug("Job {} done. Removing callback...", jobId);
            callback.pollDevicesDone();
            callbackMap.remove(jobId);
            
        }catch(final Exception e){
            // Failures are logged and not rethrown; one thrown by a callback partway through stops
            // the remaining units of that report from being forwarded.
            LOGGER.error("Error processing incremental report from poller for discovery inline jobs.", e);
        }
    }

    @Override
    public void onTimeout() {
        LOGGER.error("Timeout while listening to incremental report from poller for discovery inline jobs.");
    }
}
