package com.lorrero.ov.ngnms.schedulerservice.utils;

/**
 * States of a scheduler job.
 */
public enum JobStateEnum {
	SCHEDULED, WAITING, RUNNING
}
