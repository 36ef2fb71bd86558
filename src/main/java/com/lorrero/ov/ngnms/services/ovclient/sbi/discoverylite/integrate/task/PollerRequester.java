/*
 * Sends JSON requests to a poller over an asynchronous JMS send/receive channel and handles each
 * immediate reply. request starts a job for a list of devices. If the reply carries a jobId, the
 * caller's callback is registered with the shared PollerIncrementalReportListener under that id,
 * and the id is stored in the control unit. cancelRequest sends a STOP for a job id and
 * unregisters the callback when the reply carries a jobId. When a start request fails to send,
 * hits a messaging exception or times out, the callback gets a failed progress step and then
 * pollDevicesDone. The cancel path only logs such failures.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.JmsConstants;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsAsyncSendAsyncReceive;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache.PollDevicesWmaControlUnit;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.IWmaPollDevicesCallback;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback.PollerIncrementalReportListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PollerRequester {
    private static final Logger LOGGER = LoggerFactory.getLogger(PollerRequester.class);

    /**
     * This property key is read from jmsProperties; if it is absent, JmsConstants.DEFAULT_TIMEOUT
     * is used as the reply timeout.
     */
    public static final String REQUEST_TIMEOUT = "requestTimeout";

    /**
     * These are the actor values placed in requests. RediscoveryWmaTask sends the full-discovery
     * id and PollLinksWmaTask the links id.
     */
    public static final String POLLERID_FULL = "FullDiscoveryPoller";
    public static final String POLLERID_LINKS = "LldpLinksUpdatePoller";
    public static final String POLLERID_PING = "UpDownPoller";

    private JmsAsyncSendAsyncReceive pollerRequester;
    private JmsRequesterProvider requesterProvider;

    /**
     * Shared by both listeners: the start reply registers a callback under its jobId, and the
     * cancel reply removes it.
     */
    private PollerIncrementalReportListener jobReportListener;

    public PollerRequester(Properties jmsProperties, DestinationInfo dest, JmsRequesterProvider requesterProvider, PollerIncrementalReportListener jobReportListener) throws NGMessagingException {
        this.requesterProvider = requesterProvider;
        this.jobReportListener = jobReportListener;
        // Long.valueOf throws NumberFormatException when the property is not a whole number, which
        // fails construction. For example, "30000" gives 30000L.
        Long requestTimeout = Long.valueOf(jmsProperties.getProperty(REQUEST_TIMEOUT, JmsConstants.DEFAULT_TIMEOUT.toString()));
        // The provider must return a JmsAsyncSendAsyncReceive, or this cast fails construction.
        this.pollerRequester = (JmsAsyncSendAsyncReceive) requesterProvider.buildAsyncSendAsyncReceive(jmsProperties, dest, Durable.DISABLE, requestTimeout);
    }

    public void init() {
    }

    public void destroy() {
        // Hands the channel built in the constructor back to the provider that created it.
        requesterProvider.removeRequester(pollerRequester);
    }

    /**
     * Builds one EXECUTE message naming the poller and devices and sends it with a listener bound
     * to this callback and control unit. The reply arrives asynchronously. setDeviceIds runs only
     * when send returns normally.
     */
    public void request(List<String> deviceIds, IWmaPollDevicesCallback callback, String pollerId, PollDevicesWmaControlUnit controlUnit) {
        try {
            NGMessage request;

                request = new NGMessage();

                Map<String, Object> requestMap = new HashMap<String, Object>();
                requestMap.put("actor", pollerId);
                requestMap.put("devices", deviceIds);
                requestMap.put("requestType", "EXECUTE"); // jobs should be executed immediately
                requestMap.put("isInlineJob", true); // needed for imediate reporting of status

                request.setBodyUsingJsonAnnotation(requestMap);

                // Each request gets its own listener, so replies to concurrent requests reach
                // their own callback and control unit.
                pollerRequester.send(request, new PollDevicesRequestListener(callback, controlUnit));
                callback.setDeviceIds(deviceIds);
        } catch (Exception e) {
            LOGGER.error("", e);
            // The cause is wrapped under the message key "dis.messaging.exception".
            // pollDevicesDone follows, so the caller is told the poll ended even though nothing
            // was sent.
            callback.pollDevicesInProgress(callback.getDeviceIpAddress(), false, new Exception("dis.messaging.exception", e));
            callback.pollDevicesDone();
        }
    }

    /**
     * A null jobId is only logged here. The STOP message is still built and sent, carrying a null
     * jobId entry.
     */
    public void cancelRequest(String pollerId, String jobId) {
        try {
            NGMessage request;

            if (jobId == null) {
                LOGGER.error("JobId is undefined, maybe poller is down.");
            }

            request = new NGMessage();

            Map<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put("actor", pollerId);
            requestMap.put("jobId", jobId);
            requestMap.put("requestType", "STOP"); // jobs should be cancelled immediately

            request.setBodyUsingJsonAnnotation(requestMap);

            // The reply listener holds no callback, so a failed cancel cannot be reported back to
            // the caller.
            pollerRequester.send(request, new CancelPollDevicesRequestListener());
        } catch (Exception e) {
            LOGGER.error("", e);
        }
    }

    /**
     * Non-static inner class, so each instance uses the enclosing requester's jobReportListener.
     */
    class PollDevicesRequestListener implements NGMessageListener {

        private IWmaPollDevicesCallback callback;
        private PollDevicesWmaControlUnit controlUnit;

        public PollDevicesRequestListener(IWmaPollDevicesCallback callback, PollDevicesWmaControlUnit controlUnit) {
            this.callback = callback;
            this.controlUnit = controlUnit;
        }

        @Override
        public void onException(NGMessagingException exception) {
            // Reports the failure exactly as a failed send does: a failed progress step, then
            // pollDevicesDone.
            LOGGER.error("Error listening to immediate response from poller.", exception);
            callback.pollDevicesInProgress(callback.getDeviceIpAddress(), false, new Exception("dis.messaging.exception", exception));
            callback.pollDevicesDone();
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        public void onMessage(NGMessage message) {
            try {
                // A null message becomes an IllegalStateException, which the catch below only
                // logs. The callback is then never registered and is never told of the problem.
                if (message == null)
                    throw new IllegalStateException("Message is null!");

                Map response = message.getBodyUsingJsonAnnotation(Map.class);
                // If the poller returns a non-string jobId, this cast throws and the reply is only
                // logged. For example, {"jobId":"42"} registers the callback under "42" and sets
                // the control unit's job id, while a missing or empty jobId changes nothing.
                String jobId = (String)response.get("jobId");

                if (jobId != null && !jobId.isEmpty()) {
                    LOGGER.debug("Registering callback with jobId {}", jobId);
                    // register callback
                    jobReportListener.registerCallback(jobId, callback);
                    controlUnit.setJobId(jobId);
                }
            } catch (Exception e) {
                LOGGER.error("Error processing message response.", e);
            }
        }

        @Override
        public void onTimeout() {
            // Unlike the cancel listener, this reports a TimeoutException to the callback and then
            // ends the poll with pollDevicesDone.
            LOGGER.error("Timeout while listening to immediate response from poller.");
            callback.pollDevicesInProgress(callback.getDeviceIpAddress(), false, new TimeoutException("disc.messaging.timeout"));
            callback.pollDevicesDone();
        }
    }

    /**
     * Stateless listener for STOP replies. Its only effect beyond logging is removing a callback
     * from jobReportListener.
     */
    class CancelPollDevicesRequestListener implements NGMessageListener {

        public CancelPollDevicesRequestListener() {

        }

        @Override
        public void onException(NGMessagingException exception) {
            LOGGER.error("Error listening to immediate response from poller.", exception);
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        public void onMessage(NGMessage message) {
            try {
                if (message == null)
                    throw new IllegalStateException("Message is null!");

                Map response = message.getBodyUsingJsonAnnotation(Map.class);
                String jobId = (String)response.get("jobId");

                // The id removed is the one in the reply, not the one passed to cancelRequest.
                if (jobId != null && !jobId.isEmpty()) {
                    LOGGER.debug("Registering callback with jobId {}", jobId);
                    // unregister callback
                    jobReportListener.unregisterCallback(jobId);
                }
            } catch (Exception e) {
                LOGGER.error("Error processing message response.", e);
            }
        }

        @Override
        public void onTimeout() {
            // On a timeout or messaging exception, unregisterCallback is never called, so the
            // callback stays registered under its job id.
            LOGGER.error("Timeout while listening to immediate response from poller.");
        }
    }
}
