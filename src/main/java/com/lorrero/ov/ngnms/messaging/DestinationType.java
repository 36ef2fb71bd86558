package com.lorrero.ov.ngnms.messaging;

/**
 * Kind of a JMS destination.
 */
public enum DestinationType {
	Queue,
	Topic
}
