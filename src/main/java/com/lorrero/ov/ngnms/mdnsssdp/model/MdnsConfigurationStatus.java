package com.lorrero.ov.ngnms.mdnsssdp.model;

public enum MdnsConfigurationStatus {
}
