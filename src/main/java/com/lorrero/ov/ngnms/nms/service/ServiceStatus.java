package com.lorrero.ov.ngnms.nms.service;

/**
 * Status of an NG service as its JMX interface reports it.
 */
public enum ServiceStatus {
	Running, StartPending
}
