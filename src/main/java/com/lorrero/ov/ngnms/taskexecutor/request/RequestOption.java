package com.lorrero.ov.ngnms.taskexecutor.request;

/**
 * Options (commands) of a task executor request.
 */
public enum RequestOption {
	Create, Update, Delete, Assign, Import
}
