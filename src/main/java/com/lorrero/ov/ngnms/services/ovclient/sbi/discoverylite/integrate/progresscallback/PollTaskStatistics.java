/*
 * Turns completed-device counts for one trigger into a percentage, and lets the device total and
 * the percentage ceiling grow in phases.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

public class PollTaskStatistics {
    
    private String triggerId;
    private int total = 0;
    private int changedTotal = 0;
    private int done = 0;
    
    private int maxPercent = 0;
    private int changedMaxPercent = 0;
    private int curPercent = 0;

    public PollTaskStatistics(String triggerId, int total){
        this.triggerId = triggerId;
        this.total = total;
        changedTotal = total;
    }
    
    public synchronized void increaseDeviceDone(int doneCount){
        done += doneCount;
        // An exact match snaps to maxPercent and absorbs truncation: with total 3 and a ceiling of
        // 100 the steps are 33, 66, then 100. If done passes total without equalling it, the
        // proportional step keeps applying.
        if(done == total){
            curPercent = maxPercent;
        }else{
            int among = (int)(changedMaxPercent*((float)doneCount/(float)changedTotal));
            curPercent += among;
        }
    }
    
    public synchronized void increaseTotalDevices(int newDeviceCount){
        total += newDeviceCount;
        // changedTotal holds only the newest phase's device count, so later steps divide by it.
        changedTotal = newDeviceCount;
    }
    
    public int getCurPercent(){
        return curPercent;
    }

    public void setMaxPercent(int maxPercent) {
        // Computed before maxPercent is overwritten; the difference is the share of percentage
        // that the new phase covers.
        this.changedMaxPercent = maxPercent - this.maxPercent;
        this.maxPercent = maxPercent;
    }
}
