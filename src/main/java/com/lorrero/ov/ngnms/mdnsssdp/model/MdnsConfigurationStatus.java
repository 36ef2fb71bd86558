package com.lorrero.ov.ngnms.mdnsssdp.model;

/** Whether an mDNS configuration is applied (SUCCESS) or has changes to apply (CHANGES). */
public enum MdnsConfigurationStatus {
	SUCCESS, CHANGES
}
