package com.lorrero.ov.ngnms.domain.model.topology;

/**
 * Kind of change of a node of a topology map.
 */
public enum NodeChangeType {
	DEVICE_ADDED, DEVICE_CHANGED, DEVICE_REMOVED, NODE_REMOVED
}
