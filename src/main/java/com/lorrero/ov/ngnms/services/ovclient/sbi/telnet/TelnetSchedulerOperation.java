/*
 * Declares the scheduler operations for telnet script runs: scheduling a run on devices,
 * registering the purge job, clearing waiting jobs, and marking a job finished.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.telnet;

import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetDeviceRequestObject;

public interface TelnetSchedulerOperation {
	String scheduleTelnetJob(TelnetDeviceRequestObject requestObject);

	void registerTelnetPurgingJob(int repeatInterval);
	
	void clearTelnetJob(String purgingJobID);
	
	void updateJobToFinish(String jobID);
}
