/*
 * Bridges an asynchronous JMS receiver to a message processor. The constructor builds a receiver
 * for the given destination, and start or init registers this object as the receiver's callback.
 * Each delivered message is then handed unchanged to the processor's putEvent. stop halts
 * delivery, and destroy also removes the receiver from its provider and destroys the provider. The
 * static main is a standalone sample in which two senders publish to one topic and two receivers
 * print what they get.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.listener;

import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.messaging.sender.JmsSender;
import com.lorrero.ov.ngnms.services.ovclient.wma.OvWmaMessageProcessor;
import com.lorrero.ov.ngnms.services.ovclient.wma.ServiceOperation;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Properties;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WMAEventMessageListener implements NGMessageListener, ServiceOperation
{    
	
	private static final Logger LOGGER = LoggerFactory.getLogger(WMAEventMessageListener.class);
	
	private JmsAsyncReceiver jmsAsyncReceiver;
	
	private JmsReceiverProvider jmsReceiverProvider;
	
	private OvWmaMessageProcessor messageProcessor;
	
	/**
	 * This form leaves all three fields null, so start, stop or destroy on such an instance would
	 * dereference a null receiver or provider.
	 */
	public WMAEventMessageListener()
	{
		
	}
	
	public WMAEventMessageListener(Properties jmsProperties, DestinationInfo ovcWmaServiceDestination,
								   JmsReceiverProvider jmsReceiverProvider,
								   OvWmaMessageProcessor messageProcessor) throws NGMessagingException
	{
		super();
		
		this.messageProcessor = messageProcessor;
		this.jmsReceiverProvider = jmsReceiverProvider;
		
		// A fresh random UUID string is passed on each construction, so two listeners built for
		// the same destination still pass different values; the third argument is passed as null.
		this.jmsAsyncReceiver = jmsReceiverProvider.buildAsyncReceiver(jmsProperties, 
																	   ovcWmaServiceDestination, 
																	   null, 
																	   UUID.randomUUID().toString());
	}
	
	public void init()
	{
		LOGGER.info("Starting message listener of WMAEventMessageListener.");
		try 
		{
			// Registers this object as the callback, so the onMessage, onTimeout and onException
			// methods below are what the receiver invokes. Any failure is caught and logged
			// without the exception itself, so init never throws.
			this.jmsAsyncReceiver.start(this);
		} 
		catch (Exception e) 
		{
			LOGGER.error("Exception when start listener of WMA Event Message Listener");
		}
	}
	
	
	public void start()
	{
		init();
	}
	
	public void stop()
	{
		LOGGER.info("Destorying the receiver...");
		
		// Only stops delivery; the receiver stays registered with the provider until destroy
		// removes it.
		this.jmsAsyncReceiver.stop();
	}
	
	public void destroy() 
	{
		stop();
		// The order is stop, then deregister, then destroy the provider passed to the constructor.
		this.jmsReceiverProvider.removeReceiver(this.jmsAsyncReceiver);
		this.jmsReceiverProvider.destroy();
		
	}
	
	@Override
	public void onException(NGMessagingException exception) 
	{
		LOGGER.info("Exception when receive messsage");
		
	}
	
	@Override
	public void onMessage(NGMessage message) 
	{
		LOGGER.debug("Event received from WMA {}...", message.getJsonBody());
		// The message is passed on as received, and this call runs on whichever thread the
		// receiver delivers on.
		this.messageProcessor.putEvent(message);
	}
	
	@Override
	public void onTimeout() 
	{
		LOGGER.info("Timeout when receive message");
	}
	
	/**
	 * JUST SAMPLE CODE TO TEST JMS SENDER/RECEIVER
	 * @throws NGMessagingException 
	 */
	
	public static void main(String[] args) throws NGMessagingException 
	{
		JmsSenderProvider senderProvider = new JmsSenderProvider();
		
		JmsReceiverProvider receiverProvider = new JmsReceiverProvider();
		
		// One property set is shared by both senders and both receivers; the transport URI can be
		// overridden with the jms.transportURI system property and otherwise points at a local
		// broker.
		Properties jmsProperties = new Properties();
		jmsProperties.setProperty("transportURI", System.getProperty("jms.transportURI", "tcp://127.0.0.1:61616"));
		jmsProperties.setProperty("maxConcurrentConsumers", "1");
		jmsProperties.setProperty("timeToLive", "20000");
		jmsProperties.setProperty("cacheConsumer", "false");
		jmsProperties.setProperty("cacheProducer", "true");
		jmsProperties.setProperty("deliveryPersistent", "true");
		
		// Both receivers subscribe to this one topic, so by topic semantics each of them gets the
		// messages from both senders.
		DestinationInfo di = new DestinationInfo("SampleTestTopic", DestinationType.Topic);
		
		final JmsSender senderA = senderProvider.buildSyncSender(jmsProperties, di, Durable.ENABLE);
		final JmsSender senderB = senderProvider.buildSyncSender(jmsProperties, di, Durable.ENABLE);
		
		final JmsAsyncReceiver receiverA = receiverProvider.buildAsyncReceiver(jmsProperties, di, null, UUID.randomUUID().toString());
		final JmsAsyncReceiver receiverB = receiverProvider.buildAsyncReceiver(jmsProperties, di, null, UUID.randomUUID().toString());
		
		
		
		// On JVM shutdown this wakes the main thread blocked in wait at the end of main, then
		// removes both senders, stops and removes both receivers, and destroys both providers.
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				synchronized (senderProvider)
				{
					senderProvider.notifyAll();
				}
				senderProvider.removeSender(senderA);
				senderProvider.removeSender(senderB);
				receiverA.stop();
				receiverB.stop();
				receiverProvider.removeReceiver(receiverA);
				receiverProvider.removeReceiver(receiverB);
				receiverProvider.destroy();
				senderProvider.destroy();
				
			}
		}));
		
		receiverA.start(new NGMessageListener() 
		{
			@Override
			public void onTimeout() 
			{
				System.err.println("clientA: Receiver on timeout");
			}
			@Override
			public void onMessage(NGMessage message) 
			{
				try {
					System.out.println("clientA: Receiver on message..." + ((Object[]) message.getBody(new TypeReference<String>(){}))[0]);
				} 
				catch (NGMessagingException e) 
				{
					e.printStackTrace();
				}
			}
			@Override
			public void onException(NGMessagingException exception) 
			{
				System.err.println("clientA: Receiver on exception " + exception.getMessage());
			}
		});
		
		receiverB.start(new NGMessageListener() 
		{
			@Override
			public void onTimeout() 
			{
				System.err.println("clientB: Receiver on timeout");
			}
			@Override
			public void onMessage(NGMessage message) 
			{
				try {
					System.out.println("clientB: Receiver on message..." + ((Object[]) message.getBody(new TypeReference<String>(){}))[0]);
				} 
				catch (NGMessagingException e) 
				{
					e.printStackTrace();
				}
			}
			@Override
			public void onException(NGMessagingException exception) 
			{
				System.err.println("clientB: Receiver on exception " + exception.getMessage());
			}
		});
		
		// Each sender thread sends ten messages numbered 0 to 9, one per second, so it finishes
		// after about ten seconds while the receivers keep running.
		Thread senderAThread = new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				try 
				{
					int cnt = 0;
					while (cnt < 10)
					{
						NGMessage msg = new NGMessage();
						msg.setBody("Message A number " + cnt);
						senderA.send(msg);
						cnt ++;
						Thread.sleep(1000);
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});
		
		senderAThread.start();
		
		Thread senderBThread = new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				try 
				{
					int cnt = 0;
					while (cnt < 10)
					{
						NGMessage msg = new NGMessage();
						msg.setBody("Message B number " + cnt);
						senderB.send(msg);
						cnt ++;
						Thread.sleep(1000);
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});
		
		senderBThread.start();
		
		
		
		// Main blocks on the sender provider's monitor until the shutdown hook calls notifyAll on
		// the same object, so main does not return before shutdown begins.
		synchronized (senderProvider) 
		{
			try 
			{
				senderProvider.wait();
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			
		}
	}
}
