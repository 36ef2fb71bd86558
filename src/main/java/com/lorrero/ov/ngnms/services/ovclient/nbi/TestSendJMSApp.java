/*
 * Console harness that loads broker properties from NG_SHARED_DIR, builds an asynchronous
 * requester on one queue and a receiver on another, and starts a thread reading words from the
 * console. Typing "Discovery" in any letter case sends a JSON GetTriggerIdRequestObject through
 * the requester. The same listener prints replies, exceptions and timeouts for each send, as well
 * as messages arriving on the receiver queue.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.discovery.request.discover.GetTriggerIdRequestObject;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.JmsConstants;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessageListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendAsyncReceive;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Scanner;

public class TestSendJMSApp {
	private static JmsSendAsyncReceive m_requester;
	static JmsRequesterProvider requester = new JmsRequesterProvider();
	private static JmsAsyncReceiver m_receiver;
	static JmsReceiverProvider receiverProvider = new JmsReceiverProvider();
	static AbstractResponseObject response = null;
	static NGMessageListener listener;
	static Properties jmsProperties;

	
			public static void main(String[] args) {

				// If NG_SHARED_DIR is unset, the map returns null and the path begins with "null",
				// so loading fails; the error is printed and main continues with empty properties.
				String jmsPropertiesFileName = System.getenv().get("NG_SHARED_DIR") + File.separator + "messaging" + File.separator+ "broker.properties";
				jmsProperties = new Properties();
				try {
						jmsProperties.load(new FileInputStream(jmsPropertiesFileName));
						System.out.println("connecting to Mesage server with the properties....." + jmsProperties);
					} catch (IOException e) {
						e.printStackTrace();
					}

				    try {
						// One listener instance is shared by the receiver and by every send in
						// performJMS.
						listener = new NGMessageAbstractListener() {
					        @Override
					        public void onException(NGMessagingException exception) {
					            System.out.println("exception occurred");
					            System.out.println(exception.getMessage());
					        }
					        
					        @Override
					        public void onMessage(NGMessage message) {
					        	System.out.println("onMessage:"+message.getJsonBody());
					        }
					        @Override
					        public void onTimeout() {
					        	super.onTimeout();
					        	 System.out.println("Timeout occurred");
					        }
					    };
					    
						DestinationInfo reqDestinationInfo = new DestinationInfo("OVDiscoveryLiteServiceQueue", DestinationType.Queue);
						// The requester waits JmsConstants.DEFAULT_TIMEOUT for a reply before the
						// listener's onTimeout runs.
						m_requester = requester.buildAsyncSendAsyncReceive(jmsProperties, reqDestinationInfo, Durable.DISABLE, JmsConstants.DEFAULT_TIMEOUT);
						System.out.println("Requester JmsSendReceive created");

						DestinationInfo respDestinationInfo = new DestinationInfo("OVDiscoveryLiteServiceQueue1", DestinationType.Queue);
						m_receiver = receiverProvider.buildAsyncReceiver(jmsProperties, respDestinationInfo, null, null);
						m_receiver.start(listener);

						/*read operator commands from the console*/
						readUserInputIfAny();

					} catch (NGMessagingException |IOException e) {
						System.out.println("exception:"+e.getMessage());
						e.printStackTrace();
					}

			}


		    /**
		     * The thread is not a daemon, so it keeps the JVM running after main returns.
		     */
		    private static void readUserInputIfAny() throws IOException {

		        new Thread(new Runnable() {

		            @Override
		            public void run() {

		                while (true) {
		                    Scanner sysScanner = new Scanner(System.in);

		                        try {
		                            // next() is called only when System.in has buffered bytes, so
		                            // the loop keeps polling instead of blocking.
		                            if (System.in.available() != 0) {
		                                String inputStr = sysScanner.next();
		                            	
		                                
		                            	//You can add other user commands also and can examine the text from the user
		                                if (inputStr != null && inputStr.equalsIgnoreCase("Discovery")) {
		                                	startDiscovery();
		                                } else {
		                                    System.out.println("Not a valid operation.Valid operations are " + "subscribe,unsubscribe,freshsubscribe");
		                                }
		                            }
		                        } catch (IOException e) {
		                            e.printStackTrace();
		                        }
		                   
		                }
		            }
		            
		        }).start();
		    }
		    
		    private static void startDiscovery() {
		    	performJMS(new GetTriggerIdRequestObject());
			}

			/**
			 * Requires main to have built m_requester first; messaging errors are printed and not
			 * rethrown.
			 */
			public static void performJMS(Object request) {
			     NGMessage message = new NGMessage();
			        try {
			        
			        	message.setBodyUsingJsonAnnotation(request);
						m_requester.send(message, listener);
			            
			        } catch (NGMessagingException e) {
			        	  System.out.println("Error occured while JMS Messaging");
			            e.printStackTrace();
			        }
			    }
			
		}
