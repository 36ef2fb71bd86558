package com.lorrero.ov.ngnms.nms.exception;

/**
 * The watchdog could not get a service's JMX information or status.
 */
public class NgWatchdogException extends Exception {

	private static final long serialVersionUID = 1L;
}
