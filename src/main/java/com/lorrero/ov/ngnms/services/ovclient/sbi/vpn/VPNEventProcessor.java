/*
 * Receives VPN events from JMS and, for each CONNECT event, asks DiscoveryLiteOperations to add
 * the VPN IP as a discovery device with the default discovery profile. The constructor builds the
 * receiver and reads the profile named "default" once. init, run after construction, starts the
 * receiver with an anonymous listener that decodes each JSON body into a VPNEvent. destroy stops
 * the receiver and removes it from the provider. Because the profile is cached at construction,
 * later changes to it are not seen, and if it did not exist, devices are added with a null
 * profile.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.vpn;

import ch.qos.logback.classic.Logger;

import com.lorrero.ov.ngnms.discovery.DiscoveryDeviceInfo;
import com.lorrero.ov.ngnms.discovery.converter.DiscoveryConverter;
import com.lorrero.ov.ngnms.discovery.request.discoverydevice.AddDiscoveryDeviceRequestObject;
import com.lorrero.ov.ngnms.discovery.vo.DiscoveryProfileVO;
import com.lorrero.ov.ngnms.domain.feature.repositories.discovery.DiscoveryProfileRepository;
import com.lorrero.ov.ngnms.domain.model.discovery.DiscoveryProfile;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.DiscoveryLiteOperations;
import com.lorrero.ov.ngnms.services.ovclient.wma.listener.WMAEventMessageListener;

import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.slf4j.LoggerFactory;

public class VPNEventProcessor {
	
	/**
	 * The logger category is taken from WMAEventMessageListener, so these log lines appear under
	 * that class's name.
	 */
	private final static Logger LOGGER = (Logger)LoggerFactory.getLogger(WMAEventMessageListener.class);
	
	private  JmsAsyncReceiver vpnEventsReceiver;
	
	/**
	 * A single mapper instance serves every message this listener decodes.
	 */
	private ObjectMapper objectMapper = new ObjectMapper();
	
	private JmsReceiverProvider receiverProvider;
	
	private DiscoveryLiteOperations discoveryLiteOperations;
	
	private DiscoveryProfileRepository discoveryProfileRepository;
	
	private DiscoveryProfileVO defaultDiscoveryProfile;
	
	public VPNEventProcessor(Properties jmsProperties, DestinationInfo vpnEventsDestination,
			JmsReceiverProvider receiverProvider, DiscoveryLiteOperations discoveryLiteOperations, DiscoveryProfileRepository discoveryProfileRepository) throws NGMessagingException {
		super();
		this.receiverProvider = receiverProvider;
		this.vpnEventsReceiver = receiverProvider.buildAsyncReceiver(jmsProperties, vpnEventsDestination,null, null);
		this.discoveryLiteOperations = discoveryLiteOperations;
		this.discoveryProfileRepository = discoveryProfileRepository;
		// Looked up only once here; if no profile has that name, defaultDiscoveryProfile stays
		// null.
		DiscoveryProfile discoProfile = discoveryProfileRepository.getByName("default");
		if(discoProfile!=null){
			defaultDiscoveryProfile = DiscoveryConverter.toDiscoveryProfileVO(discoProfile);
		}
	}
	
	@PostConstruct
	public void init(){
		LOGGER.info("Creating the VPN Event Receiver...");
		vpnEventsReceiver.start(new NGMessageListener() {
			@Override
			public void onTimeout() {
				// A receive timeout is reported through onException, so it is only logged.
				onException(new NGMessagingException("Timeout"));

			}
			
			@Override
			public void onMessage(NGMessage message) {
				try{
					// Jackson maps the JSON fields onto VPNEvent's setters and builds the action
					// with VPNEventAction.forValue. An unknown action makes this throw, and the
					// catch below logs it.
					VPNEvent vpnEvent = objectMapper.readValue(message.getJsonBody(), VPNEvent.class);
					// A missing action (null) fails this test and falls through to the warning
					// branch.
					if(VPNEventAction.CONNECT==vpnEvent.getAction()){
						AddDiscoveryDeviceRequestObject addDeviceRequest= new AddDiscoveryDeviceRequestObject();
						DiscoveryDeviceInfo deviceInfo = new DiscoveryDeviceInfo(vpnEvent.getVpnIp(), defaultDiscoveryProfile);
						addDeviceRequest.setDiscoveryDeviceInfo(deviceInfo);
						discoveryLiteOperations.addDiscoveryDevice(addDeviceRequest);
					}else{
						LOGGER.warn("Unsupported event {}", vpnEvent);
					}
				}catch(Exception e){
					// A failure on one message is logged and the listener goes on receiving the
					// next.
					LOGGER.error("An error occured when processing", e);
				}
			}
			
			@Override
			public void onException(NGMessagingException ex) {
				LOGGER.error("An error occured when processing", ex);
			}
		});
		LOGGER.info("Created the VPN Event Receiver...");
	}
	
	@PreDestroy
	public void destroy(){
		LOGGER.info("Destroying the VPN Event Receiver...");
		vpnEventsReceiver.stop();
		// Stopping before removal means no message is delivered to a receiver the provider has
		// already dropped.
		receiverProvider.removeReceiver(vpnEventsReceiver);
		LOGGER.info("Destroyed the VPN Event Receiver...");
	}
	
}
