/*
 * Sends poll requests to pollers through an async send/receive JMS requester, running each request
 * as a PollerRequestTask on the injected task executor so the caller does not wait for it. The
 * requester is built in the constructor with a timeout taken from the JMS properties. The poller
 * id list and device repository are set later through setters, and each notifyPoller call hands
 * their current values to the new task.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.poller;

import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.JmsConstants;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendAsyncReceive;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.PollerRequestTask;

import java.util.List;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;

public class PollerRequestHandler {
    /**
     * Property key for the request timeout. When it is absent the JmsConstants default is used; a
     * non-numeric value makes Long.valueOf throw NumberFormatException out of the constructor.
     */
    public static final String REQUEST_TIMEOUT = "requestTimeout";
    
    @Autowired
    private TaskExecutor taskExecutor;
    
	private DeviceRepository deviceRepository;
	private JmsSendAsyncReceive jmsRequester;
	private List<String> pollerIdList;

    public PollerRequestHandler(Properties jmsProperties, DestinationInfo pollerRequestDestination, JmsRequesterProvider requesterProvider) throws NGMessagingException {
        
        Long requestTimeout = Long.valueOf(jmsProperties.getProperty(REQUEST_TIMEOUT, JmsConstants.DEFAULT_TIMEOUT.toString()));
        // The requester is created once here and shared by every task this handler submits.
        this.jmsRequester = requesterProvider.buildAsyncSendAsyncReceive(jmsProperties, pollerRequestDestination, null, requestTimeout);
    }

	public JmsSendAsyncReceive getJmsRequester() {
		return jmsRequester;
	}

	public void setJmsRequester(JmsSendAsyncReceive jmsRequester) {
		this.jmsRequester = jmsRequester;
	}

	public List<String> getPollerIdList() {
		return pollerIdList;
	}

	/**
	 * Each task gets whatever list is set when notifyPoller runs, so a list set later affects only
	 * later requests.
	 */
	public void setPollerIdList(List<String> pollerIdList) {
		this.pollerIdList = pollerIdList;
	}

	public DeviceRepository getDeviceRepository() {
		return deviceRepository;
	}

	public void setDeviceRepository(DeviceRepository deviceRepository) {
		this.deviceRepository = deviceRepository;
	}

	/**
	 * Notify all pollers to start polling
	 * @param ipAddresses (not null)
	 */
	public void notifyPoller(List<String> ipAddresses) {
	    // This variant hands the task only raw addresses and no device repository.
	    taskExecutor.execute(new PollerRequestTask(jmsRequester, pollerIdList, ipAddresses));
	}

	/**
	 * Notify all pollers about the network devices defined by discoveryLiteInfo object
	 * @param discoveryLiteInfo
	 */
	public void notifyPoller(DiscoveryLiteInfo discoveryLiteInfo) {
        // Unlike the address variant, the task also gets the device repository, which must be set
        // through setDeviceRepository beforehand.
        taskExecutor.execute(new PollerRequestTask(jmsRequester, pollerIdList, deviceRepository, discoveryLiteInfo));
	}

}
