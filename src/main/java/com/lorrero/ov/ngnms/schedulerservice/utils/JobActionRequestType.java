package com.lorrero.ov.ngnms.schedulerservice.utils;

/**
 * Actions on the data of scheduler jobs.
 */
public enum JobActionRequestType {
	MODIFY_MULTI_DATA, GET_CURRENT_FREQUENCIES
}
