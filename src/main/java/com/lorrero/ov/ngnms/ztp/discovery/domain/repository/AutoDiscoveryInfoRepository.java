package com.lorrero.ov.ngnms.ztp.discovery.domain.repository;

/** Repository of the ZTP auto-discovery information (no operation is used by ovclient). */
public interface AutoDiscoveryInfoRepository {
}
