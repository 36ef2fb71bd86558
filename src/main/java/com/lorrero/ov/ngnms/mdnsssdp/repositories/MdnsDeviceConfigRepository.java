package com.lorrero.ov.ngnms.mdnsssdp.repositories;

public interface MdnsDeviceConfigRepository {
}
