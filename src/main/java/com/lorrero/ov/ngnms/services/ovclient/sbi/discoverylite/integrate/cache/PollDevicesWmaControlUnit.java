/*
 * Identifies one poll job by poller id and job id. It cancels the job by passing both ids to the
 * PollerRequester set through its setter.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache;

import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.task.PollerRequester;

public class PollDevicesWmaControlUnit implements IControlUnit{

    protected String pollerId;
    
    protected String jobId;
    
    protected PollerRequester requester;
    @Override
    public void cancel() {

        // This call is not wrapped in try/catch. An exception here, or a null requester, escapes
        // PollDevicesControlObject.cancel and skips the units after this one.
        requester.cancelRequest(pollerId, jobId);  
    }

    public String getPollerId() {
        return pollerId;
    }

    public void setPollerId(String pollerId) {
        this.pollerId = pollerId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public PollerRequester getRequester() {
        return requester;
    }

    public void setRequester(PollerRequester requester) {
        this.requester = requester;
    }

}
