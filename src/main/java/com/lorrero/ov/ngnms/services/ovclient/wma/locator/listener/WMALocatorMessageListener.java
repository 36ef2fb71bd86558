/*
 * Runs as a scheduled job that refreshes two locator tables from remote services over JMS. Each
 * execute call first makes a synchronous request for all HAM authentication records, copies the
 * stored instance id and version onto matching records and saves them. It then sends an
 * asynchronous poll to WMA, and a callback later assembles the multi-part reply and saves it to
 * the ARP table. The success reported to the scheduler covers the HAM save and the sending of the
 * WMA poll, but not the WMA reply. The requester, the async channel and both repositories are set
 * through setters and must be set before execute runs.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.locator.listener;

import com.lorrero.ov.ngnms.appserver.utils.MessageListenerDelegator;
import com.lorrero.ov.ngnms.domain.model.locator.ArpWMAObject;
import com.lorrero.ov.ngnms.domain.model.locator.NetForwardHAMObject;
import com.lorrero.ov.ngnms.domain.models.locator.request.LocatorRequestType;
import com.lorrero.ov.ngnms.domain.models.locator.request.OvHamLocatorRequest;
import com.lorrero.ov.ngnms.domain.models.locator.request.OvWmaLocatorRequest;
import com.lorrero.ov.ngnms.domain.models.locator.response.APLocatorResponse;
import com.lorrero.ov.ngnms.domain.models.locator.response.OvHamLocatorResponse;
import com.lorrero.ov.ngnms.domain.models.locator.response.OvWmaLocatorResponse;
import com.lorrero.ov.ngnms.domain.repositories.ArpWMAObjectRepository;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepositoryImpl;
import com.lorrero.ov.ngnms.domain.repositories.NetForwardHAMObjectRepository;
import com.lorrero.ov.ngnms.messaging.JmsConstants;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendAsyncReceive;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSyncSendSyncReceive;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.schedulerservice.messaging.AbstractSchedulerMessageListener;
import com.lorrero.ov.ngnms.schedulerservice.messaging.SchedulerMessagingFinishInfo;
import com.lorrero.ov.ngnms.schedulerservice.progress.ProgressManagement;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.LocatorResponseConverter;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskFactory;
import com.lorrero.ov.ngnms.services.ovclient.utils.LocatorOperationCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class is used for scheduler.
 *
 */
public class WMALocatorMessageListener extends AbstractSchedulerMessageListener
{

    private static final Logger LOGGER = LoggerFactory.getLogger(WMALocatorMessageListener.class);

    private static final String ACTOR = "AutoSchedulerLocatorJob";
    
    public ExecutorService tExec;

    OperationsContext opCtx;
    HashMap<String, String> requestTypeIdMap;
    HashMap<String, CountDownLatch> requestTypeIdCountDownMap = new HashMap<String, CountDownLatch>();
    static final String POLL_REQ = "Polling";
    protected long messagingTimeout = JmsConstants.DEFAULT_TIMEOUT;
    /**
     * Passed to retrieveAPartOfMessage as the wait for each next part of a multi-part WMA reply;
     * if a part does not arrive within it, collection ends and nothing is saved.
     */
    protected  long messagePartTimeout = JmsConstants.DEFAULT_TIMEOUT;

    @Autowired
    TaskFactory taskFactory;

    @Autowired
    private LocatorOperationCache locatorOperationCache;

    private ArpWMAObjectRepository arpWMAObjectRepository;

    private NetForwardHAMObjectRepository netForwardHAMObjectRepository;

    @Autowired
    private DeviceRepositoryImpl deviceRepository;

    /**
     * Synchronous request/reply channel for HAM. If it is left unset, the resulting
     * NullPointerException reaches the catch in update and the job reports failure.
     */
    private JmsSyncSendSyncReceive locatorHAMRequester;

    /**
     * Sends the WMA poll, and is then used again inside the callback to pull the following parts
     * of the reply.
     */
    private JmsSendAsyncReceive m_WMASendAsyncReceive;

    public WMALocatorMessageListener(ProgressManagement progressManagement)
    {
        super(progressManagement);
    }

    /**
     * Releases only the HAM requester; the WMA channel and the repositories are left as they are.
     */
    public void destroy()
    {
        this.locatorHAMRequester.destroy();
    }

    @Override
    public SchedulerMessagingFinishInfo execute(String id, Map<String, Object> jobData)
    {
        // The result starts as a failure with no conclusion, and the job id is echoed into it;
        // jobData is not read.
        SchedulerMessagingFinishInfo info = new SchedulerMessagingFinishInfo(id,
                false,
                null);
        boolean update = update();
        info.setSuccess(update);
        if (update)
        {
            info.setConclusion("Updated data from WMA/HAM successful!");
        }
        else
        {
            info.setConclusion("Updated data from WMA/HAM failed!");
        }
        return info;
    }

    private boolean update()
    {
        try
        {
            //HAM
            OvHamLocatorResponse ovHamLocatorResponse = this.pollingAPAuthenticationData("all", "", false);

            // The status check ignores case, so FAIL, fail and FAILURE all count as failure. A
            // null status passes, because equalsIgnoreCase returns false for a null argument.
            if (ovHamLocatorResponse != null && !"FAIL".equalsIgnoreCase(ovHamLocatorResponse.getStatus()) && !"Failure".equalsIgnoreCase(ovHamLocatorResponse.getStatus()))
            {
                List<NetForwardHAMObject> listNetForwardHAMObject = new ArrayList<NetForwardHAMObject>();
                List<NetForwardHAMObject> oldNetForwardHAMObjects = new ArrayList<NetForwardHAMObject>();
                listNetForwardHAMObject = LocatorResponseConverter.convertOvHamLocatorResponseToListNetForwardHAMObject(ovHamLocatorResponse);

                // For each new record, the first stored record with equal AP MAC and device MAC
                // gives it its instance id and version; 3 new and 100 stored records take at most
                // 300 comparisons. New records with no match keep whatever the converter set, and
                // a null AP MAC on a new record throws, so the job reports failure.
                oldNetForwardHAMObjects = this.netForwardHAMObjectRepository.findAll();
                for (NetForwardHAMObject hamObject : listNetForwardHAMObject)
                {
                    for (NetForwardHAMObject oldObject : oldNetForwardHAMObjects)
                    {
                        if (hamObject.getApMAC().equals(oldObject.getApMAC()) && hamObject.getDeviceMAC().equals(oldObject.getDeviceMAC()))
                        {
                            int i = listNetForwardHAMObject.indexOf(hamObject);
                            listNetForwardHAMObject.get(i).setInstanceid(oldObject.getInstanceid());
                            listNetForwardHAMObject.get(i).setVersion(oldObject.getVersion());
                            break;
                        }
                    }
                }

                // The whole converted list is saved in one call; stored records that are missing
                // from the new response are not deleted here.
                this.netForwardHAMObjectRepository.save(listNetForwardHAMObject);
            }

            //WMA
            this.pollingAPLocateData();

            return true;
        }
        catch (Exception e)
        {
            // Any exception lands here, unchecked ones included, such as a null MAC or an unset
            // repository; it is logged without its stack trace and reported as failure.
            LOGGER.error("Exception when polling locator information. Method : com.lorrero.ov.ngnms.services.ovclient.wma.locator.listener.WMALocatorMessageListener.update()");
            return false;
        }
    }

    /**
     * Synchronized on this listener, so concurrent calls queue for the requester. Errors from
     * sending and from decoding are each logged and swallowed, so the method returns null in both
     * cases, and also when request yields no message.
     */
    private synchronized OvHamLocatorResponse pollingAPAuthenticationData(String typeRequest, String value, boolean blFirstMatch)
    {
        NGMessage requestMessage = new NGMessage();

        OvHamLocatorRequest ovHamLocatorRequest = new OvHamLocatorRequest();

        OvHamLocatorResponse ovHamLocatorResponse = null;
        NGMessage responseMessage = null;
        try
        {
            ovHamLocatorRequest.setQueryStr(value);
            ovHamLocatorRequest.setQueryType(typeRequest);
            ovHamLocatorRequest.setFirstMatchOnly(blFirstMatch);

            requestMessage.setBodyUsingJsonAnnotation(ovHamLocatorRequest);

            responseMessage = this.locatorHAMRequester.request(requestMessage);

        }
        catch (NGMessagingException e)
        {
            LOGGER.error("", e);
        }

        try
        {
            if (responseMessage != null)
                ovHamLocatorResponse = responseMessage.getBodyUsingJsonAnnotation(OvHamLocatorResponse.class);
        }
        catch (NGMessagingException e)
        {
            LOGGER.error("Exception when polling UPAM locator data", e);
        }
        return ovHamLocatorResponse;
    }

    /**
     * Builds a POLL request for all WMA records and sends it with a callback. The lock covers only
     * the sending, because the callback runs later outside it. Only a send failure propagates to
     * update.
     */
    private synchronized void pollingAPLocateData() throws Exception
    {
        NGMessage requestMessage = new NGMessage();

        OvWmaLocatorRequest ovWmaLocatorRequest = new OvWmaLocatorRequest();
        ovWmaLocatorRequest.setQueryStr("");
        ovWmaLocatorRequest.setQueryType("all");
        ovWmaLocatorRequest.setFirstMatchOnly(false);
        ovWmaLocatorRequest.setLocatorRequestType(LocatorRequestType.POLL);
        ovWmaLocatorRequest.setRequestId("");
        try
        {
            requestMessage.setBodyUsingJsonAnnotation(ovWmaLocatorRequest);
            m_WMASendAsyncReceive.send(requestMessage, MessageListenerDelegator.delegate(new NGMessageAbstractListener()
            {
                @Override
                public void onTimeout()
                {
                    LOGGER.error("com.lorrero.ov.ngnms.services.ovclient.wma.locator.listener.WMALocatorMessageListener.pollingAPLocateData(): Timeout when sending request to WMA");
                }

                @Override
                public void onMessage(NGMessage response)
                {

                    try
                    {
                        // Only a start-flag message begins processing, and any other message
                        // reaching this callback is ignored. After the start flag, the following
                        // parts are pulled one at a time from the same channel.
                        if (NGMultiPartMessageUtil.isStartMultiPartFlagMessage(response))
                        {
                            NGMessage ngMessagePart = m_WMASendAsyncReceive.retrieveAPartOfMessage(response, messagePartTimeout);
                            // If the first part does not arrive within messagePartTimeout, nothing
                            // is saved.
                            if (ngMessagePart == null)
                            {
                                LOGGER.error("com.lorrero.ov.ngnms.services.ovclient.wma.locator.listener.WMALocatorMessageListener.pollingAPLocateData(): JMS retrieve data timeout");
                                return;
                            }

                            OvWmaLocatorResponse ovWmaLocatorResponse;
                            APLocatorResponse apLocator;
                            List<APLocatorResponse> listAPLocator;

                            List<ArpWMAObject> listArpWMAObject = new ArrayList<ArpWMAObject>();
                            List<ArpWMAObject> oldArpWMAObject = new ArrayList<ArpWMAObject>();
                            // The loop runs until a part carries the end flag, and parts that are
                            // neither the end flag nor a data part are skipped without decoding.
                            // Converted records are held only in memory until the end, so any
                            // early return discards them all.
                            while (!NGMultiPartMessageUtil.isEndMultiPartFlagMessage(ngMessagePart))
                            {
                                // A later part that times out arrives here as null and ends the
                                // poll with nothing saved.
                                if (ngMessagePart == null)
                                {
                                    return;
                                }
                                if (NGMultiPartMessageUtil.isAPartOfMessage(ngMessagePart))
                                {
                                    ovWmaLocatorResponse = ngMessagePart.getBodyUsingJsonAnnotation(OvWmaLocatorResponse.class);
                                    // A failure status in any single part abandons the whole
                                    // reply, including the parts already converted.
                                    if ("FAIL".equalsIgnoreCase(ovWmaLocatorResponse.getStatus()) || "Failure".equalsIgnoreCase(ovWmaLocatorResponse.getStatus()))
                                    {
                                        LOGGER.error("com.lorrero.ov.ngnms.services.ovclient.wma.locator.listener.WMALocatorMessageListener.pollingAPLocateData(): Error at WMA side.");
                                        return;
                                    }

                                    listAPLocator = ovWmaLocatorResponse.getResponseData();
                                    // Each AP entry expands through the converter, which is given
                                    // the device repository, into zero or more ARP records that
                                    // are added to the running list.
                                    if (listAPLocator != null && listAPLocator.size() != 0)
                                    {
                                        for (int i = 0; i < listAPLocator.size(); i++)
                                        {
                                            apLocator = listAPLocator.get(i);
                                            if (!"FAIL".equalsIgnoreCase(ovWmaLocatorResponse.getStatus()) && !"Failure".equalsIgnoreCase(ovWmaLocatorResponse.getStatus()))
                                            {
                                                listArpWMAObject.addAll(LocatorResponseConverter.convertAPLocatorResponseToArpWMAObject(apLocator, deviceRepository));
                                                LOGGER.debug("Polling completed for device: " + apLocator.getApIP());
                                            }
                                            else
                                            {
                                                LOGGER.debug("Polling failed for device: " + apLocator.getApIP());
                                            }
                                        }
                                    }
                                }
                                ngMessagePart = m_WMASendAsyncReceive.retrieveAPartOfMessage(response, messagePartTimeout);
                            }

                            //Add instanceid and version into listArpWMAObject
                            oldArpWMAObject = arpWMAObjectRepository.findAll();
                            for (ArpWMAObject arpWMAObject : listArpWMAObject)
                            {
                                for (ArpWMAObject oldObject : oldArpWMAObject)
                                {
                                    if (arpWMAObject.getApMAC().equals(oldObject.getApMAC()) && arpWMAObject.getClientMAC().equals(oldObject.getClientMAC()))
                                    {
                                        int i = listArpWMAObject.indexOf(arpWMAObject);
                                        listArpWMAObject.get(i).setInstanceid(oldObject.getInstanceid());
                                        listArpWMAObject.get(i).setVersion(oldObject.getVersion());
                                        break;
                                    }
                                }
                            }

                            // This runs on the receiving thread, so a failure here never reaches
                            // execute; an exception other than NGMessagingException, for example
                            // from the repository, is not caught by this handler.
                            arpWMAObjectRepository.save(listArpWMAObject);
                        }
                    }
                    catch (NGMessagingException e)
                    {
                        LOGGER.error("com.lorrero.ov.ngnms.services.ovclient.wma.locator.listener.WMALocatorMessageListener.pollingAPLocateData(): Unknow exception", e);
                        return;
                    }

                }

                @Override
                public void onException(NGMessagingException exception)
                {
                    LOGGER.error("com.lorrero.ov.ngnms.services.ovclient.wma.locator.listener.WMALocatorMessageListener.pollingAPLocateData()", exception);
                }
            }));
        }
        catch (NGMessagingException e)
        {
            LOGGER.error("com.lorrero.ov.ngnms.services.ovclient.wma.locator.listener.WMALocatorMessageListener.pollingAPLocateData(): Unknow exception", e);
            // Rethrowing makes update return false, because only a failure to send is reported
            // back to the scheduler.
            throw e;
        }
    }

    public JmsSyncSendSyncReceive getLocatorHAMRequester()
    {
        return locatorHAMRequester;
    }

    public void setLocatorHAMRequester(JmsSyncSendSyncReceive locatorHAMRequester)
    {
        this.locatorHAMRequester = locatorHAMRequester;
    }

    public JmsSendAsyncReceive getM_WMASendAsyncReceive()
    {
        return m_WMASendAsyncReceive;
    }

    public void setM_WMASendAsyncReceive(JmsSendAsyncReceive m_WMASendAsyncReceive)
    {
        this.m_WMASendAsyncReceive = m_WMASendAsyncReceive;
    }

    public ArpWMAObjectRepository getArpWMAObjectRepository()
    {
        return arpWMAObjectRepository;
    }

    public void setArpWMAObjectRepository(ArpWMAObjectRepository arpWMAObjectRepository)
    {
        this.arpWMAObjectRepository = arpWMAObjectRepository;
    }

    public NetForwardHAMObjectRepository getNetForwardHAMObjectRepository()
    {
        return netForwardHAMObjectRepository;
    }

    public void setNetForwardHAMObjectRepository(NetForwardHAMObjectRepository netForwardHAMObjectRepository)
    {
        this.netForwardHAMObjectRepository = netForwardHAMObjectRepository;
    }
}
