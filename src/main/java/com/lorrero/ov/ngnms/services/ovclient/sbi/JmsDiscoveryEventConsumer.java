/*
 * Receives batches of discovery list item events from a JMS destination and turns each event into
 * a task that runs on the shared task executor. The constructor builds the asynchronous receiver,
 * and init registers the listener and starts delivery, so no message arrives before init. Each
 * message body is unpacked into a list of event beans. processEvent hands every bean, together
 * with the discovery events cache, to the task factory. The executor, factory and cache are
 * Spring-injected and read only while messages are processed, so init must run after injection.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessageListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskFactory;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class JmsDiscoveryEventConsumer {
	private JmsReceiverProvider       jmsReceiverProvider;
	private JmsAsyncReceiver          jmsAsyncReceiver;
	
	private static Logger logger = LoggerFactory.getLogger("JmsDiscoveryEventConsumer");

	@Autowired
	private TaskExecutor tExec ;
		
	@Autowired
	DiscoveryEventsCache discoveryEventsCache;
	
	/**
	 * Counts failed event hand-offs across all messages for the error log and is never reset.
	 */
	private int eCount = 0;
	
	private ConcurrentMap<String, Future> taskMap = new ConcurrentHashMap<String, Future>();
	
	@Autowired
	private TaskFactory taskFactory;

	public JmsDiscoveryEventConsumer (Properties p, 
	        DestinationInfo destinationInfo) throws NGMessagingException {
		
		//create a new receiver provider
		jmsReceiverProvider = new JmsReceiverProvider();
		
		//create a new receiver (queue)
		jmsAsyncReceiver = jmsReceiverProvider.buildAsyncReceiver(p, destinationInfo, null, null);
	}
	
	public void init() {
		NGMessageListener listener = new NGMessageAbstractListener() {
	            public void onMessage(NGMessage message) {
	            	try {
	                    long sTime = System.nanoTime();
	                    // The body is read back as an array whose element 0 is the list, matching
	                    // the Object[]{list} body that JmsDiscoveryEventPublisherTask builds. An
	                    // empty array or a different shape throws here, and the catch below logs
	                    // the error and drops the whole message.
	                    Object objs[] = (Object[]) message.getBody(new TypeReference<ArrayList<DiscoveryListItemEventBean>>() {});
	                    List<DiscoveryListItemEventBean> dliEvtBeans = (List<DiscoveryListItemEventBean>) objs[0];
	                    
	                    logger.debug("[JDEP] Recived " + dliEvtBeans.size() + " events ");
	                            
	                    // An empty list creates no tasks. A failure on one bean is caught inside
	                    // processEvent, so the remaining beans are still handed off.
	                    for(DiscoveryListItemEventBean dliEvtBean : dliEvtBeans) {
	                    	processEvent(dliEvtBean);
	                    }
	                    	
	                    long eTime = System.nanoTime();
	                     
	                    logger.debug("[JDEP] Time taken to get " + dliEvtBeans.size() + " events " + TimeUnit.NANOSECONDS.toMillis(eTime - sTime) + " ms.");
	                  
	                } catch (Exception e) {
	                    logger.error(" ErrorOnMessage ", e);
	                }
	            }
		
		    public void onException(NGMessagingException exception) {
		        logger.error("Receiving should not have any exception.", exception);
		    }
		};
	
		// Delivery starts only here, and the anonymous listener above is the only consumer of this
		// receiver's messages.
		jmsAsyncReceiver.start(listener);
	}

	private void processEvent(DiscoveryListItemEventBean dliEvtBean) {
		 long sTime = System.nanoTime();
         long eTime = System.nanoTime();	
         boolean cancelled = false;
         
         try {  
        	   eTime = System.nanoTime();
        	   logger.debug("[JDEP] Successfully got an ip="+dliEvtBean+" time=" + TimeUnit.NANOSECONDS.toMillis(eTime - sTime) + " ms.");
                                
               // This only creates and submits the task. The event is handled later on an executor
               // thread, so this method returns without waiting for it.
               Task discEvtTask = taskFactory.newDiscoveryListItemEventTask(dliEvtBean, discoveryEventsCache);
             
               tExec.execute(discEvtTask);
               
         } catch(Exception e) {
        	 eCount++;
             logger.error(" for ip= " + dliEvtBean.getDliKey()  + " count=" + eCount + ".", e);                 
         }
         
         eTime = System.nanoTime();
         logger.debug("[JDEP] Time taken to get DLIEvt obj events  cancelled=" + cancelled + " " + TimeUnit.NANOSECONDS.toMillis(eTime - sTime) + " ms.");
		
	}

}
