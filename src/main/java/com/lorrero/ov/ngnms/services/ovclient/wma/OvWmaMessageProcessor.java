/*
 * Receives WMA requests and events as NGMessages and runs each on a bounded thread pool. Requests
 * are queued as ProcessWmaRequestTask; events are queued as ProcessWmaEventTask wrapped in
 * MultiTenancyCloudContextDelegator. A request task parses the JSON body into an
 * ApDiscoveryRequestObject, looks up a reflective Method by that object's class name in the sync
 * map and then the async map of NgnmsNbiConstants, and invokes it on ovWmaOperations. Only sync
 * results are written back into the same message and sent through the sync sender. An event task
 * parses an OvWmaEventObject and calls ap or apGroup operations chosen by object and event type.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma;

import com.lorrero.ov.ngnms.domain.models.discovery.ApDiscoveryRequestObject;
import com.lorrero.ov.ngnms.domain.models.discovery.ApDiscoveryResponseObject;
import com.lorrero.ov.ngnms.domain.models.discovery.OvWmaEventObject;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextDelegator;
import com.lorrero.ov.ngnms.services.ovclient.nbi.NgnmsNbiConstants;
import com.lorrero.ov.ngnms.services.ovclient.wma.operations.OvWmaOperations;
import com.lorrero.ov.ngnms.util.ThreadPoolQueue;

import java.lang.reflect.Method;
import java.util.Properties;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OvWmaMessageProcessor {
    private static final Logger LOGGER = LoggerFactory.getLogger(OvWmaMessageProcessor.class);
    /**
     * Fallback pool size and queue capacity, used when the constructor receives a value of zero or
     * less.
     */
    private static final int    THREAD_POOL_SIZE = 16;
    private static final int    QUEUE_SIZE = 1024;
    /**
     * Static, so one lock is shared by every instance and submissions from all processors are
     * serialized.
     */
    private static final Object SYNC_OBJECT = new String("SYNC_OBJECT");


    private ThreadPoolQueue      threadPoolQueue;
    /**
     * Sync sender bound to the WMA service queue; request tasks send sync responses through it,
     * and destroy hands it back to the provider.
     */
    private JmsSender            sender;
    private OvWmaOperations      ovWmaOperations;
    private JmsSenderProvider    senderProvider;

    public OvWmaMessageProcessor(Properties jmsProperties, DestinationInfo ovcWmaServiceQueue,
            JmsSenderProvider senderProvider, OvWmaOperations ovWmaOperations,
            int threadPoolSize, int queueSize) throws NGMessagingException {
        this.ovWmaOperations = ovWmaOperations;
        this.senderProvider = senderProvider;
        sender = this.senderProvider.buildSyncSender(jmsProperties, ovcWmaServiceQueue, Durable.DISABLE);
        
        // Zero or negative arguments select the defaults, e.g. threadPoolSize 0 and queueSize -1
        // give 16 threads and a 1024-slot queue.
        threadPoolSize = threadPoolSize > 0? threadPoolSize : THREAD_POOL_SIZE;
        queueSize = queueSize > 0? queueSize : QUEUE_SIZE;
        
        threadPoolQueue = new ThreadPoolQueue("WMA Message Request Queue", threadPoolSize, queueSize);
        // Register rejection handler
        threadPoolQueue.setRejectedExecutionHandler(new RejectedExecutionHandler() {
			@Override
			public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
				// Runs when the executor refuses a task, such as when the queue is full and no
				// thread is free, or after shutdown; the task is only logged with pool statistics
				// and is not run or retried here.
				int corePoolSize = executor.getCorePoolSize();
				int maxPoolSize = executor.getMaximumPoolSize();
				int activeCount = executor.getActiveCount();
				int poolSize = executor.getPoolSize();
				int largestPoolSize = executor.getLargestPoolSize();
				String requestMessageInfo = "";
				// Only a ProcessWmaRequestTask or a subclass exposes a message, so its JSON body
				// is logged; any other Runnable logs an empty string.
				if(ProcessWmaRequestTask.class.isAssignableFrom(r.getClass())){
					requestMessageInfo = ((ProcessWmaRequestTask)r).getMessage().getJsonBody();
				}
				LOGGER.error("Cannot execute a request/event {}.\nCurrent thread-pool executor statistics:\nCorePoolSize: {}\nMaximumPoolSize: {}\nActiveCount: {}\nPoolSize: {}\nLargestPoolSize: {}",
						requestMessageInfo,
						corePoolSize,maxPoolSize,activeCount,poolSize,largestPoolSize);
				
			}
        });
    }
    
    public void destroy() {
        // Hands the sender built in the constructor back to senderProvider.
        senderProvider.removeSender(sender);
    }

    public void putRequest(NGMessage request) {
            synchronized (SYNC_OBJECT) {
                LOGGER.debug("Receive a REQUEST from WMA {}. Putting into processing queue", request.getJsonBody());
                // Requests are queued unwrapped, unlike events; execute returns at once and the
                // task runs later on a pool thread, or goes to the rejection handler.
                threadPoolQueue.execute( new ProcessWmaRequestTask(request));
            }
    }

    public void putEvent(NGMessage event) {
            synchronized (SYNC_OBJECT) {
                LOGGER.debug("Receive an EVENT from WMA {}. Putting into processing queue", event.getJsonBody());
                // The executor sees the MultiTenancyCloudContextDelegator wrapper rather than the
                // ProcessWmaEventTask itself.
                threadPoolQueue.execute( new MultiTenancyCloudContextDelegator( new ProcessWmaEventTask(event)));
            }
    }

    /**
     * Holds one inbound message; for sync operations the same NGMessage object is reused as the
     * response.
     */
    class ProcessWmaRequestTask implements Runnable {
        
        /**
         * Protected so that ProcessWmaEventTask can parse the same message.
         */
        protected NGMessage message;

        public ProcessWmaRequestTask(NGMessage request) {
            this.message = request;
        }

        public NGMessage getMessage() {
			return message;
		}

		@Override
        public void run() {
            ApDiscoveryRequestObject apDiscoveryRequestObject = null;
            ApDiscoveryResponseObject apDiscoveryResponseObject = null;
            Method methodName = null;
            try {
                // get the method using request object type.
                apDiscoveryRequestObject = (ApDiscoveryRequestObject) (message
                        .getBodyUsingJsonAnnotation(ApDiscoveryRequestObject.class));
                // A null parse result is only logged at debug level, and nothing is sent back.
                if (apDiscoveryRequestObject != null) {
                    // Check for request is having a sync or async operation
                    methodName = NgnmsNbiConstants.apDiscoverySyncMethodMap
                            .get(apDiscoveryRequestObject.getClass().getName());
                    // Sync case
                    if (methodName != null) {
                        LOGGER.debug("processMessage: process sync request {}", apDiscoveryRequestObject);
                        // The Method is chosen by the request's runtime class name, and its return
                        // value is cast to ApDiscoveryResponseObject, so a sync mapping must
                        // return that type or the cast throws and the outer catch logs it.
                        apDiscoveryResponseObject = (ApDiscoveryResponseObject) methodName
                                .invoke(ovWmaOperations, apDiscoveryRequestObject);
                        // send response
                        try {
                            // Set body for message
                            message.setBodyUsingJsonAnnotation(apDiscoveryResponseObject);
                            // Sends the message whose body was just replaced by the response; a
                            // send failure is logged here and the task ends without retry.
                            sender.send(message);
                        }
                        catch (NGMessagingException e) {
                            LOGGER.error("Error occurs while sending response for a WMA service request...", e);
                        }
                        // Async case
                    }
                    else {
                        // Checked only when no sync mapping exists. The async result is ignored
                        // and nothing is sent, and a class found in neither map is dropped without
                        // a log.
                        methodName = NgnmsNbiConstants.apDiscoveryAsyncMethodMap
                                .get(apDiscoveryRequestObject.getClass().getName());
                        if (methodName != null) {
                            LOGGER.debug("processMessage: process async request {}", apDiscoveryRequestObject);
                            methodName.invoke(ovWmaOperations, apDiscoveryRequestObject);
                        }
                    }
                }
                else {
                    LOGGER.debug("processMessage: request is null");
                }
            }
            catch (Exception e) {
                // Catches parse, reflection and cast failures, including exceptions thrown inside
                // the invoked operation, which arrive as InvocationTargetException, so a failing
                // message ends only its own task.
                LOGGER.error("processmessage got gen exception", e);
            }
        }
    }

    /**
     * Reuses the request task's message field and constructor but replaces run, so events never
     * reach the reflective dispatch and never send a reply.
     */
    class ProcessWmaEventTask extends ProcessWmaRequestTask {
        public ProcessWmaEventTask(NGMessage event) {
            super(event);
        }

        @Override
        public void run() {
            try {
                OvWmaEventObject ovWmaEventObject = (OvWmaEventObject) (message
                        .getBodyUsingJsonAnnotation(OvWmaEventObject.class));
                if (ovWmaEventObject != null) {
                    // AP operation
                    if (ovWmaEventObject.getObject().equalsIgnoreCase("ap")) {
                        synchronized (ovWmaEventObject) {
                            if ("UPDATE".equalsIgnoreCase(ovWmaEventObject.getEventType().name())) {
                                ovWmaOperations.apUpdate(ovWmaEventObject);
                            }
                            else if ("DELETE".equalsIgnoreCase(ovWmaEventObject.getEventType().name())) {
                                ovWmaOperations.apDelete(ovWmaEventObject);
                            }
                            else {
                                LOGGER.debug("Process Message: request is invalid");
                            }
                        }
                        // AP grp operation
                    }
                    else if (ovWmaEventObject.getObject().equalsIgnoreCase("apGroup")) {
                        if ("CREATE".equalsIgnoreCase(ovWmaEventObject.getEventType().name())) {
                            // CREATE always runs the HAP group upsert and then the map create, in
                            // that order.
                            ovWmaOperations.upsertHAPGroup(ovWmaEventObject);
                            ovWmaOperations.apGroupMapCreate(ovWmaEventObject);
                        }
                        else if ("UPDATE".equalsIgnoreCase(ovWmaEventObject.getEventType().name())) {
                            // On UPDATE the map create runs only when upsertHAPGroup returns
                            // false; a true result skips it.
                            boolean upsert = ovWmaOperations.upsertHAPGroup(ovWmaEventObject);
                            if (upsert == false)
                                ovWmaOperations.apGroupMapCreate(ovWmaEventObject);
                        }
                        else if ("DELETE".equalsIgnoreCase(ovWmaEventObject.getEventType().name())) {
                            // DELETE removes the HAP group first, then the group map.
                            ovWmaOperations.deleteHAPGroup(ovWmaEventObject);
                            ovWmaOperations.apGroupMapDelete(ovWmaEventObject);
                        }
                        else {
                            LOGGER.debug("Process Message: request "+ovWmaEventObject.getEventType().name()+" is invalid on ap_group");
                        }
                    }
                }
                else {
                    LOGGER.debug("Process Message: request is null");
                }
            }
            catch (Exception e) {
                // Any failure in an operation is logged, and the event is dropped.
                LOGGER.error("Process message got gen exception {}",e);
            }
        }
    }
}
