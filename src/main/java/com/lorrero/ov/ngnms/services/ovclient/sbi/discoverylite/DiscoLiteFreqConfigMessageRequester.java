/*
 * Sends a scheduler request as a message with a JSON body and a "header" property through an
 * asynchronous send/receive requester, and gives the reply to an inner listener that reports into
 * a DiscoLiteFreqStatusNotifier. The listener reads a multipart reply part by part and adds each
 * SchedulerJobVO to the notifier. On a final response, an error or a timeout, it sets the
 * notifier's status and messages and counts down its latch, which releases a caller blocked in
 * waitMessage. The requester and timeout built in the constructor are shared by every listener,
 * and destroy removes that requester from its provider.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite;

import com.lorrero.ov.ngnms.appserver.utils.MessageListenerDelegator;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.JmsConstants;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendAsyncReceive;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.schedulerservice.request.SchedulerRequest;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerJobVO;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerResponse;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerResponseObject;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerResponseStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoLiteFreqConfigMessageRequester {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DiscoLiteFreqConfigMessageRequester.class);
	public static final String REQUEST_TIMEOUT = "requestTimeout";
	private JmsRequesterProvider m_RequesterProvider;
	private JmsSendAsyncReceive  m_SendAsyncReceive;
	private long m_messagingTimeout = JmsConstants.DEFAULT_TIMEOUT;
	private int m_retries = 3;
	  
	public DiscoLiteFreqConfigMessageRequester(Properties jmsProperties, DestinationInfo destinationInfo, JmsRequesterProvider requesterProvider) 
		      throws NGMessagingException
	{
	    this.m_RequesterProvider = requesterProvider;
	    // The timeout comes from the "requestTimeout" property, or from the default when the
	    // property is absent; a non-numeric value makes Long.valueOf throw NumberFormatException
	    // out of the constructor. The same value sizes the requester and each wait for a reply
	    // part.
	    this.m_messagingTimeout = Long.valueOf(jmsProperties.getProperty(REQUEST_TIMEOUT, JmsConstants.DEFAULT_TIMEOUT.toString())).longValue();
	    this.m_SendAsyncReceive = this.m_RequesterProvider.buildAsyncSendAsyncReceive(jmsProperties, destinationInfo, Durable.DISABLE, this.m_messagingTimeout);
	     
	}
	  
	public void init()
	{
	    LOGGER.debug("init()");
	}
	  
	public void destroy()
	{
	    LOGGER.debug("destroy()");
	    this.m_RequesterProvider.removeRequester(this.m_SendAsyncReceive);
	}
	 
	public void sendMessage(final SchedulerRequest request, final String headerProperties, final DiscoLiteFreqStatusNotifier discoveryFrequenciesNotifier) {
		NGMessage message = new NGMessage();
		message.setProperty("header", headerProperties);
		try {		
		message.setBodyUsingJsonAnnotation(request);
			// Each send gets its own listener bound to the caller's notifier, wrapped by
			// MessageListenerDelegator before it is handed to the requester.
			m_SendAsyncReceive.send(message, MessageListenerDelegator.delegate(new DiscoveryLiteFrequenciesMessageListener(discoveryFrequenciesNotifier)));	
		} catch (NGMessagingException ex) {
		LOGGER.error("Error when sending register message to Scheduler Service!", ex);
		// When the send throws, no listener was registered, so a fresh listener is used only to
		// mark the notifier failed and count down its latch; a thread in waitMessage is then
		// released.
		new DiscoveryLiteFrequenciesMessageListener(discoveryFrequenciesNotifier).statusNotify(false, "Error when sending register message to Scheduler Service!");
		}
	}

	
	class DiscoveryLiteFrequenciesMessageListener extends NGMessageAbstractListener{			
		private DiscoLiteFreqStatusNotifier discoLiteFrequenciesNotifier;
		
		public DiscoveryLiteFrequenciesMessageListener(DiscoLiteFreqStatusNotifier discoLiteFrequenciesNotifier){
			this.discoLiteFrequenciesNotifier = discoLiteFrequenciesNotifier;
		}


		@Override
		public void onException(NGMessagingException exception) {
			LOGGER.error("Exception received from Messaging", exception);
			statusNotify(false, "Exception received from Messaging");
		}


		@Override
		public void onMessage(NGMessage response) {
			// Carried across all parts and overwritten by each SchedulerResponseStatus, so the
			// value passed on is the last status seen.
			boolean result = true;
			try {
				// A message without the multipart start flag returns at once and leaves the
				// notifier untouched.
				if(!NGMultiPartMessageUtil.isStartMultiPartFlagMessage(response)) {
					return;
				}
				NGMessage ngMessagePart = null;
				int retried = 0;
				// The first part is polled up to m_retries (3) times, each waiting
				// m_messagingTimeout; after three null results the notifier is failed with
				// "Request TimeOut.".
				while (ngMessagePart == null && retried < m_retries) {
					ngMessagePart = m_SendAsyncReceive.retrieveAPartOfMessage(response,m_messagingTimeout);
					retried++;
				}		        
				if ( ngMessagePart == null) {
					statusNotify(false, "Request TimeOut.");
					return;
				}
				while (!NGMultiPartMessageUtil.isEndMultiPartFlagMessage(ngMessagePart)) {	         	
					if (NGMultiPartMessageUtil.isAPartOfMessage(ngMessagePart)) {
						SchedulerResponseObject someParts = (SchedulerResponseObject)ngMessagePart.getBodyUsingJsonAnnotation(SchedulerResponseObject.class);
						List<String> msgStr = new ArrayList<>();
						// A failed status collects its message codes and breaks out, so jobs
						// listed after it in the same part are not added to the notifier.
						for(SchedulerResponse somePart: someParts.getResult()) {
							if (somePart instanceof SchedulerResponseStatus) {
								result = ((SchedulerResponseStatus)somePart).getSuccess();
								if (!result) {
									List<MessageObject> msgs = ((SchedulerResponseStatus)somePart).getMessage();
									for(MessageObject msg: msgs) {
										msgStr.add(msg.getCode());
									}
									break;
								}
							} else if (somePart instanceof SchedulerJobVO) {
								SchedulerJobVO jobVO = (SchedulerJobVO)somePart;
								discoLiteFrequenciesNotifier.addDatas(jobVO);
							}
						}
						// The notifier is completed only by a part marked as the final response,
						// and msgStr then holds codes from that part alone.
						if(someParts.isFinalResponse()) {
							statusNotify(result, msgStr);
						}
					} 
					ngMessagePart = m_SendAsyncReceive.retrieveAPartOfMessage(response,m_messagingTimeout);
				}
	         	
	         } catch (NGMessagingException ex) {
	        	 LOGGER.error("Exception received from Messaging", ex);
	        	 statusNotify(false, "Exception received from Messaging");
	        	 return;
	         }
			
		}


		@Override
		public void onTimeout() {
			LOGGER.error("Timeout while sending the request");
			statusNotify(false, "Timeout while sending the request");
		}
		
		/**
		 * Wraps the single text in a list, then sets the status, counts down the latch and sets
		 * the message, in that order.
		 */
		private void statusNotify(boolean status, String msg) {
			List<String> messageList = new ArrayList<>();
			messageList.add(msg);
			discoLiteFrequenciesNotifier.setStatus(status);
			discoLiteFrequenciesNotifier.countDown();
			discoLiteFrequenciesNotifier.setMessage(messageList);
			
		}
		
		private void statusNotify(boolean status, List<String> msg) {
			discoLiteFrequenciesNotifier.setStatus(status);
			discoLiteFrequenciesNotifier.countDown();
			discoLiteFrequenciesNotifier.setMessage(msg);
			
		}
		
	
	}

}
