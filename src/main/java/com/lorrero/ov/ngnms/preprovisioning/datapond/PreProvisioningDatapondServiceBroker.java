/*
 * Turns a serial number into at most one pre-provisioned device. It asks the factory's data pond
 * service for the matching devices, waits for the reply and keeps the first result. The factory
 * must be set, by the constructor or the setter, before any lookup.
 */
package com.lorrero.ov.ngnms.preprovisioning.datapond;

import java.util.List;

import com.lorrero.ov.ngnms.multitenancy.datapond.DataPondQueryResponse;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.Device;

/** Looks pre-provisioned devices up in the data pond. */
public class PreProvisioningDatapondServiceBroker {

	private PreProvisioningDatapondServiceFactory factory;

	public PreProvisioningDatapondServiceBroker() {
	}

	public PreProvisioningDatapondServiceBroker(PreProvisioningDatapondServiceFactory factory) {
		this.factory = factory;
	}

	/** The pre-provisioned device with the serial number, or null. */
	public Device getDeviceBySerialNumber(String serialNumber) {
		// toBlocking().single() blocks the calling thread until the one reply arrives, and an
		// error from the query is thrown here rather than turned into null.
		DataPondQueryResponse<Device> response = factory.getDatapondService().getDevice(serialNumber).toBlocking()
				.single();
		// A null response, a null result list and an empty list all give null, and when several
		// devices match only the first is returned.
		List<Device> devices = response == null ? null : response.getResults();
		return devices == null || devices.isEmpty() ? null : devices.get(0);
	}

	public PreProvisioningDatapondServiceFactory getFactory() {
		return factory;
	}

	public void setFactory(PreProvisioningDatapondServiceFactory factory) {
		this.factory = factory;
	}
}
