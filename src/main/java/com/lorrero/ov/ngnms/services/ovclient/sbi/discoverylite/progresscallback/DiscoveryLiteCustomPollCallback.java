/*
 * Poll-switches callback for custom poll runs. It supplies the message keys disc.poll.success and
 * disc.poll.fail, which the base class sends as per-device status; all progress, percent and
 * cleanup handling comes from the base class.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback;

import com.alcatel.ov1.util.shared.NetAddressException;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteAbstractPollSwitchesTask;

import java.rmi.RemoteException;
import java.util.Properties;

public class DiscoveryLiteCustomPollCallback extends DiscoveryLiteAbstractPollSwitchesCallback {
    
    public DiscoveryLiteCustomPollCallback(float step, Properties jmsProperties, DestinationInfo serviceInfoDestination, 
            JmsSenderProvider senderProvider, DiscoveryLiteAbstractPollSwitchesTask discoveryTask, boolean isMdns, DiscoveryLiteCache discoveryLiteCache) 
            throws RemoteException, NGMessagingException, NetAddressException {
        super(step, jmsProperties, serviceInfoDestination, senderProvider, discoveryTask, isMdns, discoveryLiteCache);
    }
    
    @Override
    protected String buildSuccessMessage() {
        return "disc.poll.success";
    }

    @Override
    protected String buildFailMessage() {
        return "disc.poll.fail"; 
    }

}
