package com.lorrero.ov.ngnms.services.ovclient.jmxservice;

import com.lorrero.ov.ngnms.nms.exception.NgWatchdogException;
import com.lorrero.ov.ngnms.nms.nextgenservice.NextGenServiceAbstract;
import com.lorrero.ov.ngnms.nms.service.ServiceJmxInfo;
import com.lorrero.ov.ngnms.nms.service.ServiceStatus;

public class JmxOvClientService extends NextGenServiceAbstract {

    /**
     * Arguments go unchanged to the base class, whose getters supply the key name, object name and
     * port used below.
     */
    public JmxOvClientService(String serviceAddress, int port, String objectName,
            String keyName, String wd_address, int wd_port, String wd_objectName) throws Exception {
        super(serviceAddress, port, objectName, keyName, wd_address, wd_port, wd_objectName);
    }
    /**
     * Get the Service jmx info information. Needed by the NextGen MBeanServer to install the service.
     * @return the ServiceJmxInfo information.
     */
    public ServiceJmxInfo getServiceJmxInfo() throws NgWatchdogException {
        ServiceJmxInfo serviceInfo = new ServiceJmxInfo(getKeyName());

        serviceInfo.setObjectName(getObjectName());
        serviceInfo.setPort(getPort());

        return serviceInfo;
    }
    /**
     * Implementaion to indicate the status of OVServer till OVServer gets initiated and status is set to OvSerivceStatus class variable.
     */
    public ServiceStatus getServiceStatus() throws NgWatchdogException {
        String internalStatus = OvSerivceStatus.getStatus();
        ServiceStatus status = null;

        // Only the exact string "1" reports Running; null, meaning the status was never set, or
        // any other value reports StartPending.
        if ("1".equals(internalStatus)) {
            status = ServiceStatus.Running;
        } else {
            status = ServiceStatus.StartPending;
        }

        return status;
    }
}
