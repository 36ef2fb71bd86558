package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

/**
 * Progress state of a poll sub task.
 */
public enum TaskProgressStatus
{
	INPROGRESS, DONE
}
