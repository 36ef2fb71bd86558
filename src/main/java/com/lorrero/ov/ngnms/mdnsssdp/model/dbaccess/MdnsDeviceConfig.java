package com.lorrero.ov.ngnms.mdnsssdp.model.dbaccess;

public class MdnsDeviceConfig {
}
