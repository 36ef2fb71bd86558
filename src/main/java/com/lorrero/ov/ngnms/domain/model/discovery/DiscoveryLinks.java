package com.lorrero.ov.ngnms.domain.model.discovery;

/**
 * How a discovery profile discovers the links of a device.
 */
public enum DiscoveryLinks {
	As_OEM_Device
}
