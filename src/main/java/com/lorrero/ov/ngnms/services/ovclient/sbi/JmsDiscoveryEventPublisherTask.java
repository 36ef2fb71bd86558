/*
 * Publishes discovery list item events over JMS in batches of at most batchSize events, with a
 * default of 50. publish feeds each event to the inner SynchronousBatchSender, which sends a
 * message whenever the batch fills, and then flushes the remainder, so every publish call ends
 * with an empty batch. Each message body is an Object array holding one list of
 * DiscoveryListItemEventBean. Each bean carries the item's unique key and an ADD, MODIFY or REMOVE
 * action, which is the shape JmsDiscoveryEventConsumer reads back.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryListItemBaseMacEvent;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.sender.JmsAsyncSender;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class JmsDiscoveryEventPublisherTask extends AbstractDiscoveryEventPublisherTask {
    private JmsAsyncSender jmsAsyncSender;
	JmsSenderProvider jmsSenderProvider;

	/**
	 * Upper bound on events per message. With a value of 0 or less the size check in handle never
	 * matches, so all events of a publish call go out in one message at flush.
	 */
	private int batchSize = 50;
    private SynchronousBatchSender batchSender = new SynchronousBatchSender();
    
    @Autowired
    private TaskExecutor tExec;

    private static Logger logger = LoggerFactory.getLogger("JmsDiscoveryEventPublisherTask");

    public JmsDiscoveryEventPublisherTask(DiscoveryEventHandler discEvtHandler, Properties jmsProperties, 
            DestinationInfo serviceDestination, JmsSenderProvider jSP) throws NGMessagingException {
        super(discEvtHandler);
        this.jmsSenderProvider = jSP;
        // The sender is built once, with durability disabled, and reused for every batch.
        jmsAsyncSender = (JmsAsyncSender) jmsSenderProvider.buildAsyncSender(jmsProperties, serviceDestination, Durable.DISABLE);
        
    }

    
	public int getBatchSize() {
		return batchSize;
	}


	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}


    @Override
    public void publish(Collection<DiscoveryListItemBaseMacEvent> discEvtColl) { 

    		long startTime = System.nanoTime();
    		
    		// Example with batchSize 50 and 120 events: handle sends two messages of 50 during the
    		// loop, and done sends the last 20.
    		for(DiscoveryListItemBaseMacEvent discEvt : discEvtColl)  {
       		   batchAndSend(discEvt);
			}
    		        
            // Flushing here keeps a short final batch from waiting for the next publish call.
            done();

            long endTime = System.nanoTime();
            logger.debug("[JDEP] Time taken to batch and send=" + TimeUnit.NANOSECONDS.toMillis(endTime - startTime) + " ms");  
    }
 
    private void send(DiscoveryListItemBaseMacEvent arr[]) {
       
    	   try {
               long startTime = System.nanoTime();
               NGMessage message = new NGMessage();
               List<DiscoveryListItemEventBean> dliEvtBeans = new ArrayList<DiscoveryListItemEventBean>();
               DiscoveryListItemEventBean dliEvtBean = null;
               
               for(DiscoveryListItemBaseMacEvent obj : arr) {
                   
            	   // A deleted event takes its key from the old item, and other events take it
            	   // from the current item. The delete check comes first, so the action is REMOVE
            	   // for deletes, ADD for adds and MODIFY otherwise.
            	   DiscoveryListItem dli = obj.isDeletedEvent() ? obj.getOldDiscoveryListItem() :  obj.getCurDiscoveryListItem();
            	   String uniqueKey      = dli.getUniqueKeyDLI();
            	   dliEvtBean  = new DiscoveryListItemEventBean(uniqueKey, (obj.isDeletedEvent() ? "REMOVE" : obj.isAddedEvent() ? "ADD" : "MODIFY"));
               
            	   dliEvtBeans.add(dliEvtBean);
               }
             
               message.setBody(new Object[]{dliEvtBeans});
               // Any exception from building or sending is logged and swallowed, so the batch is
               // dropped and the caller's clear still runs.
               jmsAsyncSender.send(message);
               long endTime = System.nanoTime();
               logger.debug("[JDEP] JMS Sending batch of event ibeans " + dliEvtBeans.size() + " Time taken =" + TimeUnit.NANOSECONDS.toMillis(endTime - startTime) + " ms");
               
           } catch (Exception e) {
               NGLogger.error(logger, "JmsDiscoveryEventPublisherTask:Exception while sending message", e);
           }
    }


	private void batchAndSend(DiscoveryListItemBaseMacEvent discEvt) {    	  
  	   batchSender.handle(discEvt);
    }
    

    private void done() {          
           batchSender.flush();       
    }

	private class SynchronousBatchSender {
		
        /**
         * One list is reused for every publish call on this task, and handle and flush leave it
         * empty after each send.
         */
        private List<DiscoveryListItemBaseMacEvent> arrBatch;
        
        private SynchronousBatchSender() {
            arrBatch = new ArrayList<DiscoveryListItemBaseMacEvent>();
        }
        
        public void handle(DiscoveryListItemBaseMacEvent discEvt) {          
                arrBatch.add(discEvt);

                if(arrBatch.size() == batchSize) {
                	// The batch is copied to an array before clear, so send works on its own copy.
                	JmsDiscoveryEventPublisherTask.this.send(arrBatch.toArray(new DiscoveryListItemBaseMacEvent[0]));
                    arrBatch.clear();
                }
        }

        public void flush() {
                if (! arrBatch.isEmpty()) {
                	JmsDiscoveryEventPublisherTask.this.send(arrBatch.toArray(new DiscoveryListItemBaseMacEvent[0]));
                    arrBatch.clear();
                }              
        }

	}


    @Override
    protected Logger getLogger() {
        return logger;
    }

}
