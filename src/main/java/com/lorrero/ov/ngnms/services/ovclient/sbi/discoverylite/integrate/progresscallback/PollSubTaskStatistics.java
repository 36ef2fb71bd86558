/*
 * Counts the processed devices of one sub-task against its total and moves its status from
 * INPROGRESS to DONE once the count reaches the total.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

public class PollSubTaskStatistics {
    
    private int totalDevicesCount = 0;
    private int processedDevicesCount = 0;
    private TaskProgressStatus taskStatus = TaskProgressStatus.INPROGRESS;
    
    public PollSubTaskStatistics(int total, int processed){
        this.totalDevicesCount = total;
        this.processedDevicesCount = processed;
    }
    
    public int increase(int amount){
        processedDevicesCount += amount;
        // Clamps at the total: with total 5 and processed 3, increase(4) returns 5 and sets DONE.
        // With a total of 0, any increase, even 0, marks the sub-task DONE.
        if(processedDevicesCount >= totalDevicesCount){
            processedDevicesCount = totalDevicesCount;
            this.setTaskStatus(TaskProgressStatus.DONE);
        }
        return processedDevicesCount;
    }
    
    public void setTaskStatus(TaskProgressStatus status) {
        this.taskStatus = status;
    }

    public int getTotalDevicesCount() {
        return totalDevicesCount;
    }

    public int getProcessedDevicesCount() {
        return processedDevicesCount;
    }

    public TaskProgressStatus getTaskStatus() {
        return taskStatus;
    }
}
