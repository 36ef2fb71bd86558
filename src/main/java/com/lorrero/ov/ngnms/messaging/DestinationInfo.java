package com.lorrero.ov.ngnms.messaging;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Session;

/**
 * Name and kind (queue or topic) of a JMS destination.
 */
public class DestinationInfo {

	private final String name;
	private final DestinationType type;

	public DestinationInfo(String name, DestinationType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public DestinationType getType() {
		return type;
	}

	/**
	 * The JMS destination this describes, created through the given session.
	 */
	public Destination toJmsDestination(Session session) throws JMSException {
		if (type == DestinationType.Topic) {
			return session.createTopic(name);
		}
		return session.createQueue(name);
	}

	@Override
	public String toString() {
		return type + ":" + name;
	}
}
