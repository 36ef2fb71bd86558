/*
 * Asks one or more poller services, over JMS, to run an inline job for a list of device IP
 * addresses. The list is either given directly to a constructor or, with the repository-and-info
 * constructor, built by init at the start of run from every known device whose address lies in an
 * enabled discovery range. run then sends one message per poller id, each carrying the whole list,
 * and a listener per send only logs the reply, timeout or failure.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task;

import com.alcatel.ov1.services.shared.AutoDiscoveryRange;
import com.alcatel.ov1.util.shared.IpAddress;
import com.alcatel.ov1.util.shared.Ipv4Address;
import com.alcatel.ov1.util.shared.NetAddressException;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendAsyncReceive;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PollerRequestTask implements Task {
    
    private final static Logger LOGGER = LoggerFactory.getLogger(PollerRequestTask.class);
    
    public static final String ALL_DEVICES = "allDevices";
    
    private JmsSendAsyncReceive jmsRequester;
    private List<String> pollerIdList;
    private List<String> deviceIpAdresses;
    private DeviceRepository deviceRepository;
    private DiscoveryLiteInfo discoveryInfo;
    
    /**
     * A null address gives an empty list, which makes run log and stop without sending anything.
     */
    public PollerRequestTask(JmsSendAsyncReceive jmsRequester, List<String> pollerIdList, String deviceIp) {
        super();
        this.jmsRequester = jmsRequester;
        this.pollerIdList = pollerIdList;
        this.deviceIpAdresses = deviceIp == null? Collections.emptyList(): Arrays.asList(deviceIp);
       
        
    }
    
    public PollerRequestTask(JmsSendAsyncReceive jmsRequester, List<String> pollerIdList, List<String> deviceIpAdresses) {
        super();
        this.jmsRequester = jmsRequester;
        this.pollerIdList = pollerIdList;
        this.deviceIpAdresses = deviceIpAdresses == null? Collections.emptyList():deviceIpAdresses;
       
        
    }
    
    /**
     * Leaves the address list unset, so run relies on init to fill it from the repository and the
     * info's ranges.
     */
    public PollerRequestTask(JmsSendAsyncReceive jmsRequester, List<String> pollerIdList, DeviceRepository deviceRepository, DiscoveryLiteInfo info) {
        super();
        this.jmsRequester = jmsRequester;
        this.pollerIdList = pollerIdList;
        this.deviceRepository = deviceRepository;
        this.discoveryInfo = info;
       
        
    }
    
    @Override
    public void run() {
        // init has to come first because it replaces the address list when a repository and info
        // are present.
        init();
        if(this.deviceIpAdresses.isEmpty()) {
            
            LOGGER.info("Device list is empty stopping notifying poller...");
            return;
        }
             
        try {
            // The send loop sits inside the try, so a messaging exception on one poller skips
            // every poller after it.
            for (String pollerName : pollerIdList) {
                jmsRequester.send(buidNotifyingMessage(pollerName, deviceIpAdresses), new NofityingMessageListener());
            }
        } catch (NGMessagingException e) {
            LOGGER.error("Problem occurred when requesting poller", e);
        }
    }

    // Collects the addresses of known devices that fall inside the discovery ranges
    private void init() {
        // Without both inputs, the list from the constructor is kept unchanged.
        if(this.discoveryInfo == null || this.deviceRepository == null) {
            return;
        }        
        this.deviceIpAdresses = new ArrayList<String>();
        AutoDiscoveryRange[] adiscoveryRanges = discoveryInfo.getRanges();
        List<Device> devices = deviceRepository.findAll();
        for (Device device : devices) {
            try {
                // Each device is handled in its own try, so an address that cannot be parsed as
                // IPv4 is logged and only that device is skipped.
                Ipv4Address address = new Ipv4Address(device.getIpAddress().getHostAddress());
                if(adiscoveryRanges != null && adiscoveryRanges.length > 0) {
                    int i = 0;
                    while(i < adiscoveryRanges.length) {                        
                        AutoDiscoveryRange range = adiscoveryRanges[i++]; 
                        // A device is added once per enabled range that contains it, so
                        // overlapping ranges list it more than once, and disabled ranges are
                        // ignored.
                        if(range.isEnabled() && isInOfRange((IpAddress)address, range.getIpStart(), range.getIpEnd())){
                            deviceIpAdresses.add(device.getIpAddress().getHostAddress());
                        }
                    }                    
                }
            } catch (Exception e) {
                LOGGER.error("Problem occurred when initializing IP list", e);
            }
        }        
    }

    private boolean isInOfRange(IpAddress deviceIP, IpAddress ipStart, IpAddress ipEnd) throws NetAddressException {
        return ipStart.compareTo(deviceIP) <= 0 && ipEnd.compareTo(deviceIP) >= 0; 
    }

    /**
     * The map becomes the JSON body: the poller name as actor, the full device list, request type
     * EXECUTE and the inline-job flag.
     */
    private NGMessage buidNotifyingMessage(String pollerName,  List<String> deviceIPs) throws NGMessagingException {
        NGMessage request = new NGMessage();
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("actor", pollerName);
        requestMap.put("devices", deviceIPs);
        requestMap.put("requestType", "EXECUTE");
        requestMap.put("isInlineJob", true);
        request.setBodyUsingJsonAnnotation(requestMap);
        return request;
    }

    @Override
    public TaskProbe getTaskProbe() {
        return null;
    }

    /**
     * A new listener is made for each send, and all of them read the shared address list, so their
     * log lines show every device, not a per-poller subset.
     */
    class NofityingMessageListener implements NGMessageListener {

        @Override
        public void onException(NGMessagingException exception) {
            LOGGER.error(String.format("Problem occurred on communicating with Poller Services. Devices: %s", deviceIpAdresses), exception);           
        }

        @Override
        public void onMessage(NGMessage message) {
            if(LOGGER.isDebugEnabled())
                LOGGER.debug("Succeded to trigger poller. Device list: {}", deviceIpAdresses);          
        }

        @Override
        public void onTimeout() {
            LOGGER.error("Problem occurred on communicating with Poller Services. Device list: {}", deviceIpAdresses);
        }
        
    }
}
