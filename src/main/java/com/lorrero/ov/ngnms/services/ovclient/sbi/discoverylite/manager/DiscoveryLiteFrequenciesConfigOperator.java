/*
 * Sends frequency requests to the scheduler service through DiscoLiteFreqConfigMessageRequester
 * and turns its replies into results. Each call builds a SchedulerActionRequest and a fresh
 * notifier, sends the message, and calls waitMessage on the notifier before reading its status. An
 * update reports only that status. A read of current frequencies maps the returned scheduler jobs
 * onto a Frequencies object by job id. The requester must be set before any call.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.lorrero.ov.ngnms.discovery.Frequencies;
import com.lorrero.ov.ngnms.schedulerservice.request.SchedulerActionRequest;
import com.lorrero.ov.ngnms.schedulerservice.request.SchedulerRequest;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerJobVO;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobActionRequestType;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.DiscoLiteFreqConfigMessageRequester;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.DiscoLiteFreqStatusNotifier;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoveryLiteFrequenciesConfigOperator {

    private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteFrequenciesConfigOperator.class);

    private DiscoLiteFreqConfigMessageRequester discoveryFrequenciesRequester;

    public void setDiscoveryFrequenciesRequester(DiscoLiteFreqConfigMessageRequester discoveryFrequenciesRequester) {
        this.discoveryFrequenciesRequester = discoveryFrequenciesRequester;
    }

    /**
     * The map is sent as one MODIFY_MULTI_DATA action, so all intervals travel together and
     * succeed or fail as one status.
     */
    public boolean updateFrequenciesConfig(Map<String, Object> mapData) {
        if (!sendActionRequest(mapData, JobActionRequestType.MODIFY_MULTI_DATA)) {
            LOGGER.error("Fail to send Modify_Data request for FrequenciesConfig");
            return false;
        }
        return true;
    }

    /**
     * Job ids matched here are the same keys the frequencies manager puts in its update map; jobs
     * with other ids, such as the SSDP one, are ignored.
     */
    public Frequencies getCurrentFrequenciesConfig(Map<String, Object> mapData) {
        Frequencies frequencies = new Frequencies();
        DiscoLiteFreqStatusNotifier notifier =
                sendActionRequestCurrentFrequencies(mapData, JobActionRequestType.GET_CURRENT_FREQUENCIES);
        List<SchedulerJobVO> lstSchedulerJobVOs = notifier.getDatas();
        // An empty job list, or one with no matching ids, returns a Frequencies whose fields keep
        // their default values.
        if (!lstSchedulerJobVOs.isEmpty()) {
            for (SchedulerJobVO schJob : lstSchedulerJobVOs) {
                String jobId = schJob.getJobId();
                if ("DiscoveryFullUpdating".equals(jobId)) {
                    // Repeat intervals are copied as returned by the scheduler, with no unit
                    // conversion.
                    frequencies.setFullDiscovery(schJob.getRepeatInterval());
                }
                if ("DiscoveryFrequentUpdating".equals(jobId)) {
                    frequencies.setFrequentUpdates(schJob.getRepeatInterval());
                }
                if ("DiscoveryOccasionalUpdating".equals(jobId)) {
                    frequencies.setOccasionalUpdates(schJob.getRepeatInterval());
                }
                if ("DiscoveryRegularUpdating".equals(jobId)) {
                    frequencies.setRegularUpdates(schJob.getRepeatInterval());
                }
            }
        }
        return frequencies;
    }

    private DiscoLiteFreqStatusNotifier sendActionRequestCurrentFrequencies(Map<String, Object> mapData,
            JobActionRequestType actionType) {
        SchedulerActionRequest actionRequest = new SchedulerActionRequest(mapData, actionType);
        return sendRequest(actionRequest);
    }

    private boolean sendActionRequest(Map<String, Object> mapData, JobActionRequestType actionType) {
        SchedulerActionRequest actionRequest = new SchedulerActionRequest(mapData, actionType);
        DiscoLiteFreqStatusNotifier notifier = sendRequest(actionRequest);
        return notifier.getStatus();
    }

    private DiscoLiteFreqStatusNotifier sendRequest(SchedulerRequest request) {
        DiscoLiteFreqStatusNotifier discoveryFrequenciesNotifier = new DiscoLiteFreqStatusNotifier();
        // The notifier is passed as the callback and its status is read only after waitMessage
        // returns, so status and message reflect the reply to this request.
        discoveryFrequenciesRequester.sendMessage(request, request.header(), discoveryFrequenciesNotifier);
        discoveryFrequenciesNotifier.waitMessage();
        // Get response from message
        boolean status = discoveryFrequenciesNotifier.getStatus();
        if (!status) {
            // Failure is only logged; the caller decides what to do from the notifier's status.
            LOGGER.error("Fail to send message to scheduler service :" + discoveryFrequenciesNotifier.getMessage());
        }
        return discoveryFrequenciesNotifier;
    }
}
