package com.lorrero.ov.ngnms.poller.model;

/** State of a poller job. */
public enum PollerRequestStatus {
	FINISHED
}
