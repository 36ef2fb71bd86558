package com.lorrero.ov.ngnms.discovery.response.success;

/** A device configuration operation was triggered. */
public class ConfigDeviceSuccessResponse extends DiscoverySuccessResponse {

	private static final long serialVersionUID = 1L;
}
