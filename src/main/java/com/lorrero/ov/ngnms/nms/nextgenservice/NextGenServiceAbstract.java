/*
 * Publishes a service's status over JMX for a watchdog to poll. The constructor registers an inner
 * dynamic MBean on the platform MBean server under the given object name, makes sure an RMI
 * registry runs on the port, and starts a JMX RMI connector server that binds in that registry;
 * destroy undoes this in reverse order. The MBean answers reads of KeyName from the stored key and
 * of ServiceStatus by calling the subclass's getServiceStatus at each read, so the status is never
 * cached. Subclasses supply the status and the JMX info.
 */
package com.lorrero.ov.ngnms.nms.nextgenservice;

import com.lorrero.ov.ngnms.nms.exception.NgWatchdogException;
import com.lorrero.ov.ngnms.nms.service.ServiceJmxInfo;
import com.lorrero.ov.ngnms.nms.service.ServiceStatus;

import java.lang.management.ManagementFactory;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ExportException;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Base of an NG service watched by the NG watchdog: the service publishes its status as an MBean (attributes
 * KeyName and ServiceStatus) under its object name, on a JMX RMI connector at its address and port, where the
 * watchdog (at wd_address:wd_port, wd_objectName) reads it.
 */
public abstract class NextGenServiceAbstract {

	private final String serviceAddress;
	private final int port;
	private final String objectName;
	private final String keyName;
	private final String watchdogAddress;
	private final int watchdogPort;
	private final String watchdogObjectName;
	private final JMXConnectorServer connectorServer;

	public NextGenServiceAbstract(String serviceAddress, int port, String objectName, String keyName,
			String wd_address, int wd_port, String wd_objectName) throws Exception {
		this.serviceAddress = serviceAddress;
		this.port = port;
		this.objectName = objectName;
		this.keyName = keyName;
		this.watchdogAddress = wd_address;
		this.watchdogPort = wd_port;
		this.watchdogObjectName = wd_objectName;

		MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();
		ObjectName name = new ObjectName(objectName);
		// When the name is already taken, registration is skipped, so a second instance with the
		// same object name leaves the first instance's MBean in place and status reads keep going
		// to that first instance.
		if (!mbeanServer.isRegistered(name)) {
			mbeanServer.registerMBean(new StatusMBean(), name);
		}
		// Catching ExportException lets the constructor go on when no new registry can be exported
		// on the port; the connector then binds its jmxrmi name in the registry found there.
		try {
			LocateRegistry.createRegistry(port);
		} catch (ExportException e) {
			// a registry already runs on the port
		}
		JMXServiceURL url = new JMXServiceURL(
				"service:jmx:rmi:///jndi/rmi://" + serviceAddress + ":" + port + "/jmxrmi");
		connectorServer = JMXConnectorServerFactory.newJMXConnectorServer(url, null, mbeanServer);
		connectorServer.start();
	}

	/**
	 * @return how the watchdog reaches the service's JMX interface
	 */
	public abstract ServiceJmxInfo getServiceJmxInfo() throws NgWatchdogException;

	/**
	 * @return the service's current status
	 */
	public abstract ServiceStatus getServiceStatus() throws NgWatchdogException;

	public int getPort() {
		return port;
	}

	public String getObjectName() {
		return objectName;
	}

	public String getKeyName() {
		return keyName;
	}

	/**
	 * Stops the JMX connector and unregisters the status MBean.
	 */
	public void destroy() throws Exception {
		// The MBean is unregistered in finally, so it goes away even when stopping the connector
		// throws; that exception still propagates.
		try {
			connectorServer.stop();
		} finally {
			MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();
			ObjectName name = new ObjectName(objectName);
			if (mbeanServer.isRegistered(name)) {
				mbeanServer.unregisterMBean(name);
			}
		}
	}

	/** The MBean the watchdog reads. */
	private class StatusMBean implements DynamicMBean {

		private static final String KEY_NAME = "KeyName";
		private static final String SERVICE_STATUS = "ServiceStatus";

		@Override
		public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException {
			if (KEY_NAME.equals(attribute)) {
				return keyName;
			}
			if (SERVICE_STATUS.equals(attribute)) {
				try {
					// A null status is passed on as null; otherwise the enum constant's name, such
					// as "Running", is returned.
					ServiceStatus status = getServiceStatus();
					return status == null ? null : status.toString();
				} catch (NgWatchdogException e) {
					// getAttribute may throw only the checked exceptions it declares, so the
					// subclass's failure is wrapped.
					throw new MBeanException(e);
				}
			}
			throw new AttributeNotFoundException(attribute);
		}

		@Override
		public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
			throw new AttributeNotFoundException(attribute.getName() + " is read only");
		}

		@Override
		public AttributeList getAttributes(String[] attributes) {
			// An unknown name or a failing status read is skipped, so the list can be shorter than
			// the names asked for.
			AttributeList list = new AttributeList();
			for (String attribute : attributes) {
				try {
					list.add(new Attribute(attribute, getAttribute(attribute)));
				} catch (Exception e) {
					// left out, as the JMX contract says
				}
			}
			return list;
		}

		@Override
		public AttributeList setAttributes(AttributeList attributes) {
			// An empty list reports that no attribute was set, matching setAttribute, which
			// refuses every attribute.
			return new AttributeList();
		}

		@Override
		public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException {
			throw new MBeanException(new UnsupportedOperationException(actionName));
		}

		@Override
		public MBeanInfo getMBeanInfo() {
			// Both attributes are declared readable, not writable and not boolean getters; their
			// names must match the ones getAttribute answers.
			MBeanAttributeInfo[] attributes = new MBeanAttributeInfo[] {
					new MBeanAttributeInfo(KEY_NAME, String.class.getName(), "Key name of the service", true, false,
							false),
					new MBeanAttributeInfo(SERVICE_STATUS, String.class.getName(), "Status of the service", true,
							false, false) };
			// The class name reported is the concrete subclass's, not this base class's.
			return new MBeanInfo(NextGenServiceAbstract.this.getClass().getName(), "NG service " + keyName,
					attributes, null, null, null);
		}
	}
}
