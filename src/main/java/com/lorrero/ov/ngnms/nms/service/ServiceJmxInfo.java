package com.lorrero.ov.ngnms.nms.service;

import java.io.Serializable;

/**
 * How the watchdog reaches a service's JMX interface: the service's key name, MBean object name and port.
 */
public class ServiceJmxInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String keyName;
	private String objectName;
	private int port;

	public ServiceJmxInfo(String keyName) {
		this.keyName = keyName;
	}

	public String getKeyName() {
		return keyName;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
