package com.lorrero.ov.ngnms.schedulerservice.utils;

/**
 * Commands on a scheduler job; also the requestType of the messages the scheduler service sends to a job's queue.
 */
public enum JobRequestType {
	START, EXECUTE, PAUSE, RESUME, STOP
}
