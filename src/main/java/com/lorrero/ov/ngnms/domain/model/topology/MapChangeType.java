package com.lorrero.ov.ngnms.domain.model.topology;

/**
 * Kind of change published for a topology map.
 */
public enum MapChangeType {
	MAP_ADDED, MAP_CHANGED, NODE_CHANGED
}
